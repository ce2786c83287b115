package com.jallelor.sdk.network.model.proto;

import com.google.protobuf.Internal;

public enum StatusCode implements Internal.EnumLite {
    NONE(0),
    UNRECOGNIZED(-1);
    private final int value;

    StatusCode(int value) {
        this.value = value;
    }

    /**
     * UNRECOGNIZED has no wire number of its own, so asking for it throws.
     */
    @Override
    public final int getNumber() {
        if (this == UNRECOGNIZED) {
            throw new IllegalArgumentException(
                    "Can't get the number of an unknown enum value.");
        }
        return value;
    }

    /**
     * Returns null, not UNRECOGNIZED, for every number other than 0.
     */
    public static StatusCode forNumber(int value) {
        switch (value) {
            case 0: return NONE;
            default: return null;
        }
    }

    static {
        new Internal.EnumLiteMap<StatusCode>() {
            @Override
            public StatusCode findValueByNumber(int number) {
                return StatusCode.forNumber(number);
            }
        };
    }
}
