/*
 * Gives every subclass of this view model an API service taken from ApiClient when it is
 * constructed.
 */
package app.slideshow;

import androidx.lifecycle.ViewModel;

import app.api.ApiClient;
import com.velnevio.mydefaultpname.data.ApiService;

public abstract class BaseViewModel extends ViewModel {
    public final ApiService apiService = ApiClient.getApiService();
}
