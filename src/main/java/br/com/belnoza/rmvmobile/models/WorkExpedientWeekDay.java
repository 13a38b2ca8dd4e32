/*
 * Seven weekday constants, SEGUNDA to DOMINGO, whose ordinals run 0 to 6 in declaration order.
 */
package br.com.belnoza.rmvmobile.models;

public enum WorkExpedientWeekDay {
    SEGUNDA,
    TERCA,
    QUARTA,
    QUINTA,
    SEXTA,
    SABADO,
    DOMINGO
}
