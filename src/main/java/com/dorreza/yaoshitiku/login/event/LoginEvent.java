package com.dorreza.yaoshitiku.login.event;

import com.jeremyliao.liveeventbus.core.LiveEvent;

/**
 * Login state change: 1 logged in, 4 logged out. LiveEventBus.get(Class) takes only LiveEvent types.
 */
public class LoginEvent implements LiveEvent {

    private int mType;

    public LoginEvent(int mType) {
        this.mType = mType;
    }

    public int getmType() {
        return mType;
    }
}
