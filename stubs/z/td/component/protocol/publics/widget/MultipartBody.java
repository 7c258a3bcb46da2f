// Stand-in for z.td.component.protocol.publics.widget.MultipartBody of the internal base library z.td.component.
package z.td.component.protocol.publics.widget;

/**
 * A multipart request body (file uploads); hands on to okhttp3.MultipartBody.
 */
public final class MultipartBody extends RequestBody {
    public static final MediaType FORM = MediaType.parse("multipart/form-data");

    private MultipartBody(okhttp3.MultipartBody body) {
        super(body);
    }

    public static final class Builder {
        private final okhttp3.MultipartBody.Builder b = new okhttp3.MultipartBody.Builder();

        public Builder setType(MediaType type) {
            b.setType(type.toOkhttp());
            return this;
        }

        public Builder addFormDataPart(String name, String value) {
            b.addFormDataPart(name, value == null ? "" : value);
            return this;
        }

        public Builder addFormDataPart(String name, String filename, RequestBody body) {
            b.addFormDataPart(name, filename, body.toOkhttp());
            return this;
        }

        public MultipartBody build() {
            return new MultipartBody(b.build());
        }
    }
}
