/*
 * Error payload with a numeric code and message; Lombok generates accessors.
 */
package com.lanbebex.steel.v2.model;

import lombok.Data;
import lombok.ToString;

@Data
@ToString
public class ErrorResultData {
    private int code;
    private String msg;
}
