/*
 * Describes a three-level area tree through public fields with no accessors. Each node holds id,
 * areapid and arename, and every level except the third also holds an areason child list, which is
 * null unless assigned.
 */
package com.welvilix.teachercast.NewXuanYanCast.LoginAndRegister.Bean;

import java.util.List;

public class RegionJsonNew {


    public String id;

	public String areapid;
	public String arename;

    public List<ChildEntity> areason;

    public static class ChildEntity {

        public String id;
        public String areapid;
        public String arename;

        public List<ChildEntity2> areason;

		public static class ChildEntity2 {

				public String id;
				public String areapid;
				public String arename;

			}

    }
}
