package com.jc.android.lookforher_h5.main.presentation.model;

import lombok.Data;

/** An uploaded file as the server answers it. */
@Data
public class FileAttach4M {
    private String fileUrl;
}
