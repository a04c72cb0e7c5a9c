/*
 * API request whose URL template is filled with the account's values and, when a presentation is
 * given, with that presentation's ids.
 */
package com.velnevio.mydefaultpname.presentations;

import com.velnevio.mydefaultpname.account.AccountDetails;

import app.api2.ApiRequest;

public final class PresentationAccountParams extends ApiRequest
{

    /**
     * The URL goes to ApiRequest first, then replacePlaceholder is called once per token.
     * accountDetails must be non-null because its getters are called unconditionally. presentation
     * may be null, and then only the account tokens are passed.
     */
    public PresentationAccountParams(AccountDetails accountDetails, Presentation presentation, String url)
    {
        super(accountDetails, url);

        if (presentation != null)
        {
            replacePlaceholder("@@@@HARVESTERID@@@@", presentation.getHarvesterId());
            replacePlaceholder("@@@@PRESENTATIONID@@@@", presentation.getId());
        }

        replacePlaceholder("@@@@LASTNAME@@@@", accountDetails.getAccountLastName());
        replacePlaceholder("@@@@FIRSTNAME@@@@", accountDetails.getAccountFirstName());
        replacePlaceholder("@@@@LEVEL@@@@", accountDetails.getAccountAccessLevel());
        replacePlaceholder("@@@@PROFILEEMAIL@@@@", accountDetails.getAccountEmail());
        replacePlaceholder("@@@@ACCOUNTASSOCID@@@@", accountDetails.getAccountAssocID());
        replacePlaceholder("@@@@ACCOUNTREGID@@@@", accountDetails.getAccountRegID());
    }
}
