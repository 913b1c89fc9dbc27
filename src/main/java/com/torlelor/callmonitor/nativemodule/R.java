package com.torlelor.callmonitor.nativemodule;

public final class R {

    private R() {
    }
}
