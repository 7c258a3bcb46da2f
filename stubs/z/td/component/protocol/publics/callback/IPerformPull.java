// Stand-in for z.td.component.protocol.publics.callback.IPerformPull of the internal base library z.td.component.
package z.td.component.protocol.publics.callback;

/**
 * Asked before a paged list loads on a pull; mode 1 is the pull-down (first page), mode 2 the
 * pull-up (next page). Returning true stops the load.
 */
public interface IPerformPull {
    boolean onPull(int mode);
}
