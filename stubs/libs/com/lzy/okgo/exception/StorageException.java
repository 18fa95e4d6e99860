// Stand-in for OkGo (com.lzy.okgo, not served): the download target cannot be written.
package com.lzy.okgo.exception;

public class StorageException extends Exception {
    public StorageException(String message) {
        super(message);
    }
}
