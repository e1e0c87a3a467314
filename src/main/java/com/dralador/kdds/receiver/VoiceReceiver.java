/*
 * Turns three custom broadcast actions into MessageEvent posts on the default EventBus: the .pre
 * action posts code 1000, .next posts 1001 and .playchannel posts 1002. A null intent, a null
 * action or any other action posts nothing.
 */
package com.dralador.kdds.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.dralador.kdds.data.model.MessageEvent;

import org.greenrobot.eventbus.EventBus;

public class VoiceReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        if(intent != null) {
            if(intent.getAction() != null) {
                if(intent.getAction().equals("com.dralador.newlive.pre")) {
                    EventBus.getDefault().post(new MessageEvent(1000));
                } else if(intent.getAction().equals("com.dralador.newlive.next")) {
                    EventBus.getDefault().post(new MessageEvent(1001));
                } else if(intent.getAction().equals("com.dralador.newlive.playchannel")) {
                    // getStringExtra yields null when the intent has no channelId extra, and the
                    // event is still posted.
                    EventBus.getDefault().post(new MessageEvent(1002,intent.getStringExtra("channelId")));
                }
            }
        }

    }
}
