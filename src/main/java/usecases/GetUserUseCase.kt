package usecases

import app.talvevik.LeadTaggedCallback

/**
 * The user/country use case the component hands to GalsaRaViewModel (getStatesForCountryUseCase);
 * it holds the repository built on the country table.
 */
class GetUserUseCase(val repository: LeadTaggedCallback)
