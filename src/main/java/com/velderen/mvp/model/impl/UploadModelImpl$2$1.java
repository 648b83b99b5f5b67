package com.velderen.mvp.model.impl;

import com.velderen.beans.UploadFileSizeBean;
import com.velderen.http.HttpGsonParse;

/**
 * Parser for the reply holding the size already uploaded.
 */
class UploadModelImpl$2$1 extends HttpGsonParse<UploadFileSizeBean>
{
	final UploadModelImpl$2 outer;

	UploadModelImpl$2$1(UploadModelImpl$2 outer)
	{
		this.outer = outer;
	}
}
