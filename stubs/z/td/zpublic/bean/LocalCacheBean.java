// Stand-in for z.td.zpublic.bean.LocalCacheBean of the internal library z.td.zpublic.
package z.td.zpublic.bean;

/**
 * One cached entry: an id and its stored bytes.
 */
public class LocalCacheBean {
    public int uuid;
    public byte[] cacheContent;
}
