/*
 * An empty activity that adds nothing to the AppCompatActivity behaviour it inherits.
 */
package com.dralador.kdds.ui.activity;

import android.support.v7.app.AppCompatActivity;

public class OrderActivity extends AppCompatActivity{
}
