package com.dravano.platform.entity;

/**
 * One uploaded file in the server's answer to an upload.
 */
public class FileInfo {
}
