package com.qualario.its.utils;

import com.qualario.itslib.mdt3.response.Decrypter;
import com.qualario.itslib.mdt3.response.FakeDecrypter;

/**
 * Stand-in for the devices' payload cipher, which nothing in the app gives: the payload is handed
 * on unchanged, as itslib's FakeDecrypter does (the device stand-ins send it unencrypted).
 */
public class JavaDecrypter implements Decrypter {
    private final Decrypter plain = new FakeDecrypter();

    @Override
    public byte[] decrypt(byte[] data) {
        return plain.decrypt(data);
    }
}
