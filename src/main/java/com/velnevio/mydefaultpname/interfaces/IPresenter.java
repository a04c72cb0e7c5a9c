package com.velnevio.mydefaultpname.interfaces;

/**
 * A person who presents (a speaker, or the presenter of a poster), as the speaker screens show
 * them.
 */
public interface IPresenter {

	String getId();

	String getPresenterFullName();

	String getPresenterPosition();

	String getPresenterOrganization();

	String getPresenterBiography();

	String getPresenterPhotoFileName();

	String getCityState();

	String getCountry();
}
