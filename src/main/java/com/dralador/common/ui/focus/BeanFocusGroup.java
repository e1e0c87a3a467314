/*
 * Binds Android views to entities taken from one data object: each view is registered under a key,
 * and findEntity turns a key into an entity. Data passes through setData, whether it is set
 * directly or delivered by an async load, and setData enables focus only on views whose key
 * resolves to an entity. Focus events arrive as plain views, are cast to V, resolved back to an
 * entity through the reverse map, and passed to the typed hooks and then to the listener.
 */
package com.dralador.common.ui.focus;

import android.view.View;

import com.dralador.common.dao.AsyncDataLoadListener;

import java.util.Hashtable;
import java.util.Iterator;

public abstract class BeanFocusGroup<B, K, E, V extends View> extends
		DelegatedFocusGroup implements AsyncDataLoadListener<B> {
	protected B mData;
	protected Hashtable<K, V> mKeyVMap = new Hashtable<K, V>();
	/**
	 * Reverse of mKeyVMap. Mapping a key again to a new view leaves the old view here, still
	 * pointing at that key.
	 */
	protected Hashtable<V, K> mViewKeyMap = new Hashtable<V, K>();
	protected OnBeanFocusListener<E> mListener;

	public BeanFocusGroup() {
		super();
	}

	public BeanFocusGroup(V[][] cells) {
		super(cells);
	}

	public void setOnBeanFocusListener(OnBeanFocusListener<E> listener) {
		this.mListener = listener;
	}

	public interface OnBeanFocusListener<EE> {
		void onBeanFocused(EE bean, View view);

		void onBeanClicked(EE bean, View view);
	}

	/**
	 * Hashtable rejects null, so a null key or view throws NullPointerException. The method
	 * returns this so calls can be chained.
	 */
	public BeanFocusGroup<B, K, E, V> map(K key, V view) {
		mKeyVMap.put(key, view);
		mViewKeyMap.put(view, key);
		return this;
	}

	public abstract E findEntity(B data, K key);

	public void setData(B data) {
		mData = data;
		for (Iterator<K> keys = mKeyVMap.keySet().iterator(); keys.hasNext();) {
			K key = keys.next();
			V view = mKeyVMap.get(key);
			E bean = findEntity(data, key);
			if (view != null) {
				getFocusable(view).setCanSetFocus(bean != null);
				setup(view, bean);
			}
		}
	}

	public void setup(V view, E bean) {
	}

	@Override
	public void onDataLoaded(B data) {
		setData(data);
	}

	/**
	 * Resolves the entity from mData on each call, so it reflects the latest setData. Returns null
	 * for a null or unmapped view.
	 */
	protected E findEntity(V view) {
		if (view == null) {
			return null;
		}
		K key = mViewKeyMap.get(view);
		if (key == null) {
			return null;
		}
		return findEntity(mData, key);
	}

	protected final void onChildFocusClicked(View v) {
		super.onChildFocusClicked(v);
		onChildFocusClicked((V) v, findEntity((V) v));
		if (mListener != null) {
			mListener.onBeanClicked(findEntity((V) v), v);
		}
	}

	// override this method to add extra onChildFocusClicked logic
	protected void onChildFocusClicked(V v, E bean) {
	}

	protected boolean onChildFocusChange(View v, Dir dir) {
		return onChildFocusChange((V) v, findEntity((V) v), dir);
	}

	// override this method to interrupt the regular onChildFocusChange logic.
	// return true to skip regular logic
	protected boolean onChildFocusChange(V v, E bean, Dir dir) {
		return false;
	}

	protected void onChildFocusLost(View v, Dir dir) {
		super.onChildFocusLost(v, dir);
		onChildFocusLost((V) v, findEntity((V) v), dir);
	}

	// override this method to add extra onChildFocusLost logic
	protected void onChildFocusLost(V v, E bean, Dir dir) {
	}

	protected final void onChildFocusEnter(View v, Dir dir) {
		super.onChildFocusEnter(v, dir);
		onChildFocusEnter((V) v, findEntity((V) v), dir);
		if (mListener != null) {
			mListener.onBeanFocused(findEntity((V) v), v);
		}
	}

	// override this method to add extra onChildFocusEnter logic
	protected void onChildFocusEnter(V v, E bean, Dir dir) {
	}
}
