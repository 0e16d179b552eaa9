package com.mibenex.qiyiquan.bean;

import java.io.Serializable;

/**
 * A video directory record as the directory DAO stores and returns it.
 */
public class VideoDirectory implements Serializable {
}
