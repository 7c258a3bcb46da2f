// Stand-in for z.td.component.protocol.publics.widget.IProgressListener of the internal base library z.td.component.
package z.td.component.protocol.publics.widget;

/**
 * Told how many bytes of a body have been moved so far (contentLength -1 when unknown).
 */
public interface IProgressListener {
    void onProgress(long progress, long contentLength);
}
