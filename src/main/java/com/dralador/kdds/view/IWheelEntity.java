/*
 * Implemented by items that provide their text through getWheelText.
 */
package com.dralador.kdds.view;

public interface IWheelEntity {
    String getWheelText();
}
