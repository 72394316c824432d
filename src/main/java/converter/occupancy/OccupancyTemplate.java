package converter.occupancy;

import converter.Template;

/**
 * The Class OccupancyTemplate.
 */
public class OccupancyTemplate extends Template {

	/* (non-Javadoc)
	 * @see converter.Template#getSourcePath()
	 */
	@Override
	public String getSourcePath() {
		// Always returns null, and setSourcePath ignores its argument, so a path set here is never
		// read back.
		return null;
	}

	/* (non-Javadoc)
	 * @see converter.Template#setSourcePath(java.lang.String)
	 */
	@Override
	public void setSourcePath(String sourcePath) {

	}

}
