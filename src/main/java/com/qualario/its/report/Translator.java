/*
 * Declares a single method mapping a format string to translated text.
 */
package com.qualario.its.report;

/**
 * Translation helper
 *
 */
public interface Translator {
    String translate(String format);
}
