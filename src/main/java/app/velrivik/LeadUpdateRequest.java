package app.velrivik;

import com.velnevio.mydefaultpname.architecture.domain.model.velrivik.Lead;

/**
 * The lead whose changes are to be synced.
 */
public final class LeadUpdateRequest {
    public final Lead value;

    public LeadUpdateRequest(Lead value) {
        this.value = value;
    }
}
