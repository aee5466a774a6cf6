package com.mivovio.signature.servertool;

/**
 * Callback that NewPermissions invokes with true once permissions are granted.
 */
public interface TFInterface {
    void tfChoose(Boolean aBoolean);
}
