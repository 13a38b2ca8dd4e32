/*
 * Request base whose login and hashed senha are copied from User.getCurrent() when each instance
 * is built, so a current user must be set before any request is created.
 */
package br.com.belnoza.rmvmobile.api.request;

import br.com.belnoza.rmvmobile.api.APIHelper;
import br.com.belnoza.rmvmobile.models.User;

public class RequestRMVBase {

    public String login = User.getCurrent().login.trim();
    public String senha = APIHelper.getMd5(User.getCurrent().password).trim();

}
