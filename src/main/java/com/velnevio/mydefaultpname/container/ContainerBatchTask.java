package com.velnevio.mydefaultpname.container;

import com.velnevio.mydefaultpname.apps.AppInfo;
import com.velnevio.mydefaultpname.presentations.PresentationSearchCriteria;

import app.database.EntityDatabaseHelper;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * This class is used to perform the batch operations of
 * storing the container info and app infos parsed by
 * ContainerXmlParser.
 *
 */
public final class ContainerBatchTask
implements Callable {

	public final int taskType;
	public final ContainerXmlParser parser;

	/**
	 * Creates a new ContainerBatchTask, giving access to the
	 * parser for use in performing batch operations.
	 *
	 * @param parser the ContainerXmlParser object that holds the data being used in the task
	 * @param taskType 0 to store the container info, 2 the banners, anything else to store the app infos
	 */
	public ContainerBatchTask(final ContainerXmlParser parser, int taskType) {
		this.taskType = taskType;
		this.parser = parser;
	}

	@Override
	public final Object call() throws SQLException {
		switch (taskType) {
			case 0:
				// The event id is set before the lookup so the existing-row check and the stored
				// row use the same key.
				parser.containerInfo.setContainerEventId(parser.containerEventId);

				EntityDatabaseHelper daoHelper = new EntityDatabaseHelper(parser.application, 9);

				// Check and see if this is an update or new container
				PresentationSearchCriteria criteria = new PresentationSearchCriteria();
				criteria.putParam("containerEventId", parser.containerInfo.getContainerEventId());
				List queryCheck = daoHelper.query(criteria);

				// No stored row for this containerEventId means a new insert; otherwise the
				// existing row is updated.
				if (queryCheck == null || queryCheck.isEmpty()) {
					parser.containerDao.create(parser.containerInfo);
				}
				else {
					daoHelper.L(parser.containerInfo);
				}

				return null;
			case 2:
				// The parsed banners replace the stored ones (the parser deleted those first).
				for (Object banner : parser.banners) {
					parser.daoHelper.i(banner);
				}
				return null;
			default:
				EntityDatabaseHelper appInfoHelper = new EntityDatabaseHelper(parser.application, 23);
				PresentationSearchCriteria search = new PresentationSearchCriteria();

				for (AppInfo info : (ArrayList<AppInfo>) parser.appInfos) {
					info.setJanusEventId(parser.containerEventId);
					search.clearCriteria();
					search.putParam("eventID", info.getEventID());
					// AppInfo rows are matched by eventID, not by generated id.
					AppInfo check = (AppInfo) appInfoHelper.q(search);

					//if this is an update, then transfer the generated id to this new one
					//before merging
					if (check != null) {
						// Copying the stored id and login state means an update keeps the same row
						// and does not log the user out.
						info.setId(check.getId());
						info.setLoggedIn(check.isLoggedIn());
						appInfoHelper.L(info);

					}
					else {
						appInfoHelper.i(info);
					}
				}
				return null;
		}
	}

}
