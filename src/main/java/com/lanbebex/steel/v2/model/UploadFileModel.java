/*
 * Pairs an uploaded file's numeric id with its URL, with Lombok-generated accessors.
 */
package com.lanbebex.steel.v2.model;

import lombok.Data;

@Data
public class UploadFileModel {
    private int fileId;
    private String fileUrl;
}
