/*
 * RxJava Consumer that posts each received Resource to one of the owner's LiveData:
 * relinquishLiveData for kind 0, scanModeLiveData for any other kind. postValue allows calls from
 * background threads.
 */
package app.di;

import resource.Resource;

import io.reactivex.rxjava3.functions.Consumer;

public final class LiveDataForwarder implements Consumer
{
  	public final LeadSettingsViewModel owner;
    public final int kind;

	public LiveDataForwarder(final LeadSettingsViewModel owner, final int kind) {
        this.kind = kind;
        this.owner = owner;
    }

	@Override
    public final void accept(final Object o) {
        switch (this.kind) {
            default: {
                this.owner.scanModeLiveData.postValue((Resource)o);
                return;
            }
            case 0: {
                this.owner.relinquishLiveData.postValue((Resource)o);
                return;
            }
        }
    }
}
