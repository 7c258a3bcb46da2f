// Stand-in for z.td.component.utils.AppConfigPlugTmp of the internal base library z.td.component.
package z.td.component.utils;

/**
 * Run-time switches of the base library, reached Kotlin-style through Companion: developer mode
 * (extra logging, see LogUtil.developerLog).
 */
public final class AppConfigPlugTmp {
    public static final Companion Companion = new Companion();

    private static volatile boolean developer;

    private AppConfigPlugTmp() {
    }

    public static final class Companion {
        private Companion() {
        }

        public boolean getDeveloper() {
            return developer;
        }

        public void setDeveloper(boolean value) {
            developer = value;
        }
    }
}
