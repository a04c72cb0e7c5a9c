/*
 * RxJava Consumer that posts each received Resource to licenseLiveData for kind 0 and to
 * setScanModeLiveData for any other kind, using postValue so it may run off the main thread.
 */
package app.di;

import resource.Resource;

import io.reactivex.rxjava3.functions.Consumer;

public final class SecondaryLiveDataForwarder implements Consumer
{
  	public final LeadSettingsViewModel owner;
    public final int kind;

	public SecondaryLiveDataForwarder(final LeadSettingsViewModel owner, final int kind) {
        this.kind = kind;
        this.owner = owner;
    }

	@Override
    public final void accept(final Object o) {
        switch (this.kind) {
            default: {
                this.owner.setScanModeLiveData.postValue((Resource)o);
                return;
            }
            case 0: {
                this.owner.licenseLiveData.postValue((Resource)o);
                return;
            }
        }
    }
}
