/*
 * Pairs an image file with a flag saying whether it is selected.
 */
package com.alvenor.chartmaking.obj;

import java.io.File;

/**
 * 图片信息及其选中状态
 */

public class EditImageObj {
    public boolean isChoosed;
    public File imgFile;
}
