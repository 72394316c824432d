/*
 * Schedule template that keeps no source path: getSourcePath returns null and setSourcePath
 * discards its argument.
 */
package converter.schedule;

import converter.Template;

public class ScheduleTemplate extends Template {

	@Override
	public String getSourcePath() {
		return null;
	}

	@Override
	public void setSourcePath(String sourcePath) {

	}

}
