package com.dralador.common.ui.focus;

/**
 * A direction of focus movement: north, east, south, west.
 */
public enum Dir {
    N, E, S, W;

    public Dir opposite() {
        switch (this) {
        case N:
            return S;
        case E:
            return W;
        case S:
            return N;
        default:
            return E;
        }
    }
}
