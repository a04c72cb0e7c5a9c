package app.slideshow;

import androidx.lifecycle.h1_2;

import app.api.ApiClient;
import com.velnevio.mydefaultpname.data.ApiService;

/**
 * Every subclass shares the ApiService from ApiClient, fetched when the instance is created.
 */
public abstract class BaseViewModel extends h1_2 {
    public final ApiService apiService = ApiClient.getApiService();
}
