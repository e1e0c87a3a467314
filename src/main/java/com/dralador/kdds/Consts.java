package com.dralador.kdds;

/**
 * Constants shared by the screens that implement it; the screens in this tree declare their own.
 */
public interface Consts {
}
