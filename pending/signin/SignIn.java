/*
 * Builds the sign-in client builder and the public Api definition once, in the static initializer,
 * and exposes both as constants.
 */
package signin;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.Scope;

public abstract class SignIn {
    public static final SignInClientBuilder CLIENT_BUILDER;
    public static final Api API;

    static {
        // Each Api definition is paired with its own ClientKey, so the public and internal
        // definitions never share one.
        Api.ClientKey clientKey = new Api.ClientKey<>();
        Api.ClientKey internalClientKey = new Api.ClientKey<>();
        CLIENT_BUILDER = new SignInClientBuilder();
        InternalSignInClientBuilder internalBuilder = new InternalSignInClientBuilder();
        new Scope("profile");
        new Scope("email");
        API = new Api<>("SignIn.API", CLIENT_BUILDER, clientKey);
        new Api<>("SignIn.INTERNAL_API", internalBuilder, internalClientKey);
    }
}
