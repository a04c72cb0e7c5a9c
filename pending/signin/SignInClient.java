/*
 * Extends the Play services client contract with setters for an account accessor with a flag and
 * for sign-in callbacks, plus connect and disconnect hooks.
 */
package signin;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.internal.IAccountAccessor;

import lf.BiosListFragment;

public interface SignInClient extends Api.Client {
    void setAccountAccessor(IAccountAccessor iAccountAccessor, boolean enabled);

    void setSignInCallbacks(BiosListFragment signInCallbacks);

    void onSignInConnected();

    void onSignInDisconnected();
}
