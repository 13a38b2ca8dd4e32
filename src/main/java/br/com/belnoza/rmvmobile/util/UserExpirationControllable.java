/*
 * Empty marker interface with no methods; implementing it adds no behavior.
 */
package br.com.belnoza.rmvmobile.util;

public interface UserExpirationControllable {
}
