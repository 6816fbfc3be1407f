// Replacement of androidx.documentfile DocumentFile: a document in a picked tree, read through
// DocumentsContract queries on the ContentResolver.
package androidx.documentfile.provider;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.DocumentsContract;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

public class DocumentFile {
    private final Context mContext;
    private final Uri mUri;

    private DocumentFile(Context context, Uri uri) {
        mContext = context;
        mUri = uri;
    }

    public static DocumentFile fromTreeUri(Context context, Uri treeUri) {
        String documentId = DocumentsContract.isDocumentUri(context, treeUri)
                ? DocumentsContract.getDocumentId(treeUri) : DocumentsContract.getTreeDocumentId(treeUri);
        return new DocumentFile(context, DocumentsContract.buildDocumentUriUsingTree(treeUri, documentId));
    }

    public Uri getUri() {
        return mUri;
    }

    private String queryString(String column) {
        ContentResolver resolver = mContext.getContentResolver();
        try (Cursor c = resolver.query(mUri, new String[]{column}, null, null, null)) {
            if (c != null && c.moveToFirst() && !c.isNull(0)) return c.getString(0);
        } catch (Exception e) {
            // An unreachable provider or a revoked grant reads as "no such document".
        }
        return null;
    }

    public String getName() {
        return queryString(DocumentsContract.Document.COLUMN_DISPLAY_NAME);
    }

    public String getType() {
        String type = queryString(DocumentsContract.Document.COLUMN_MIME_TYPE);
        return DocumentsContract.Document.MIME_TYPE_DIR.equals(type) ? null : type;
    }

    public boolean isDirectory() {
        return DocumentsContract.Document.MIME_TYPE_DIR.equals(queryString(DocumentsContract.Document.COLUMN_MIME_TYPE));
    }

    public boolean isFile() {
        String type = queryString(DocumentsContract.Document.COLUMN_MIME_TYPE);
        return !TextUtils.isEmpty(type) && !DocumentsContract.Document.MIME_TYPE_DIR.equals(type);
    }

    public boolean exists() {
        return queryString(DocumentsContract.Document.COLUMN_DOCUMENT_ID) != null;
    }

    public boolean canRead() {
        return mContext.checkCallingOrSelfUriPermission(mUri, android.content.Intent.FLAG_GRANT_READ_URI_PERMISSION)
                == android.content.pm.PackageManager.PERMISSION_GRANTED && !TextUtils.isEmpty(
                queryString(DocumentsContract.Document.COLUMN_MIME_TYPE));
    }

    public DocumentFile[] listFiles() {
        ContentResolver resolver = mContext.getContentResolver();
        Uri children = DocumentsContract.buildChildDocumentsUriUsingTree(mUri, DocumentsContract.getDocumentId(mUri));
        List<DocumentFile> result = new ArrayList<>();
        try (Cursor c = resolver.query(children, new String[]{DocumentsContract.Document.COLUMN_DOCUMENT_ID},
                null, null, null)) {
            while (c != null && c.moveToNext()) {
                result.add(new DocumentFile(mContext, DocumentsContract.buildDocumentUriUsingTree(mUri, c.getString(0))));
            }
        } catch (Exception e) {
            // Unreadable folders list as empty.
        }
        return result.toArray(new DocumentFile[0]);
    }
}
