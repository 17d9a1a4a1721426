package com.qualario.itslib.mdt3.response

/**
 * Implementación simple de Decrypter sin utilizar criptografia
 */
class FakeDecrypter: Decrypter {
    /**
     * Returns the same array instance, not a copy.
     */
    override fun decrypt(data: ByteArray): ByteArray {
        return data
    }
}
