/*
 * An empty class with no fields, methods or behaviour.
 */
package ir.quadebex.android.model.pojo.cash;

public class DataDownloadingFile {
}
