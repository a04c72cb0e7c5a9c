package app.dispatch2;

import com.velnevio.mydefaultpname.architecture.data.entity.local.velrivik.VelriVikLicenseEntity;

import io.reactivex.rxjava3.functions.Action;

import java.sql.SQLException;

/**
 * kind 0 inserts the license row and any other kind deletes it. Both go through the
 * VelriVikLicenseEntity DAO and may throw SQLException.
 */
public final class LicenseEntityTask implements Action
{
  	public final LeadRepository helper;
    public final VelriVikLicenseEntity license;
    public final int kind;

	public LicenseEntityTask(final LeadRepository helper, final VelriVikLicenseEntity license, final int kind) {
        this.kind = kind;
        this.helper = helper;
        this.license = license;
    }

	@Override
	public final void run() throws SQLException {
        switch (this.kind) {
            case 0: {
                this.helper.database.getDao(VelriVikLicenseEntity.class).create(this.license);
                return;
            }
            default: {
                this.helper.database.getDao(VelriVikLicenseEntity.class).delete(this.license);
                return;
            }
        }
    }
}
