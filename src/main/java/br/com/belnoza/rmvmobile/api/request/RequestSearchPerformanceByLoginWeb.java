/*
 * Adds nothing to the inherited fields, so it carries only the login and senha credentials.
 */
package br.com.belnoza.rmvmobile.api.request;

public class RequestSearchPerformanceByLoginWeb extends RequestRMVBase {}
