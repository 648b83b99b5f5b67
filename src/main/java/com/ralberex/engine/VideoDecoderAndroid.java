/*
 * Decodes an H.264 or VP8 stream with MediaCodec and draws the frames onto the surface of a
 * SurfaceView. Compressed frames are written into the shared direct buffer returned by
 * CreateByteBuffer. DecoderStream copies len bytes from that buffer into a codec input slot, then
 * takes at most one output buffer and renders it. The codec is created only once StartDecoder has
 * asked for it and surfaceChanged has reported a surface; tryStartDecoder checks both flags, so
 * the two can happen in either order. surfaceDestroyed releases the codec but keeps the start
 * request, so the next surface rebuilds it.
 */
package com.ralberex.engine;

import android.annotation.SuppressLint;
import android.media.MediaCodec;
import android.media.MediaFormat;
import android.util.Log;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import java.nio.ByteBuffer;

@SuppressLint("NewApi")
public class VideoDecoderAndroid implements SurfaceHolder.Callback  {
	private final static String TAG = "VideoDecordAndroid";
	private MediaCodec mediaCodec = null;
	private int mWidth = 640;
	private int mHeight = 480;
	private int mCodecId = CommonDefine.VIDEO_CODEC_H264;
	private SurfaceHolder surfaceHolder;
	private boolean  surfaceReady = false;
	private boolean decoderStart = false;
	private boolean decoderReady = false;
	private boolean isFirstVideoOK  = false;
	private ByteBuffer codecBuffer;
	private byte[] tempBuffer = null;
	public VideoDecoderAndroid(SurfaceView surfaceView) {
		surfaceHolder = surfaceView.getHolder();
		surfaceHolder.addCallback(this);
		
	}
	
	/**
	 * Allocates a fixed 1048576-byte direct buffer and makes it the shared buffer that
	 * DecoderStream reads from, so it must be called before any frame is decoded.
	 */
	public ByteBuffer CreateByteBuffer(int w,int h){
		codecBuffer = ByteBuffer.allocateDirect(1024*1024);
		return codecBuffer;
	}
	
	
	/**
	 * len is the byte count of one frame at the start of codecBuffer, and zero or less ends the
	 * stream. The method waits up to 70 ms (70 * 1000 microseconds) for an input slot and again
	 * for an output buffer.
	 */
	synchronized private void DecoderStream(int len,boolean skipFrame){
		if(!decoderReady){
			Log.e(TAG, "Decoder Stream not ready ");
			return;
		}
		ByteBuffer[] inputBuffers = mediaCodec.getInputBuffers();
		ByteBuffer[] outputBuffers = mediaCodec.getOutputBuffers();
		MediaCodec.BufferInfo bufferInfo = new MediaCodec.BufferInfo();
		int inIndex = mediaCodec.dequeueInputBuffer(70 * 1000);
		// End of stream queues the EOS flag if a slot was free, then releases the codec and clears
		// decoderStart, so later surface changes do not restart decoding.
		if (len <= 0) {
			if (inIndex >= 0) {
				mediaCodec.queueInputBuffer(inIndex, 0, 0,
						0, MediaCodec.BUFFER_FLAG_END_OF_STREAM);
			}
			StopDecoder();
			return;
		}

		if (inIndex >= 0) {
			// Until the first accepted frame, skipped frames are queued as empty input
			if(!isFirstVideoOK){
				if(skipFrame){
					mediaCodec.queueInputBuffer(inIndex, 0, 0, 0,
							0);
					return;
				}else {
					// This flag is never reset, not even by StopDecoder, so skipping only applies
					// before the first accepted frame of this object's lifetime.
					isFirstVideoOK = true;
				}
			}
			ByteBuffer inputBuffer = inputBuffers[inIndex];
			// A rewind makes the read start at offset 0, and len may not exceed the 1048576-byte
			// capacity, or get throws BufferUnderflowException.
			codecBuffer.rewind();
			// The copy array only grows: frames of 4000 and then 3000 bytes both use the 4000-byte
			// array.
			if(tempBuffer == null || tempBuffer.length < len){
				Log.i(TAG, "decoder buffer not enough re new size= "+len+",org="+((tempBuffer != null)?tempBuffer.length:0));
				tempBuffer =null;
				tempBuffer = new byte[len];
			}
			codecBuffer.get(tempBuffer, 0, len);
			inputBuffer.clear();
			inputBuffer.put(tempBuffer, 0, len);
			mediaCodec.queueInputBuffer(inIndex, 0, len, 0, 0);

		}else{
			Log.e(TAG, "decoder input index="+inIndex);
		}

		MediaCodec.BufferInfo info = new MediaCodec.BufferInfo();
		int outIndex = mediaCodec.dequeueOutputBuffer(info, 70 * 1000);
		// Output is drawn only when isFirstVideoOK is set, and otherwise it is released undrawn;
		// negative indexes such as try-again or format-changed are only logged.
		if (outIndex >= 0) {
            mediaCodec.releaseOutputBuffer(outIndex, isFirstVideoOK);
		}else{
			Log.e(TAG, "decoder output index="+outIndex);
		}
	}
 /**
  * Stores the stream parameters for later surface callbacks; the codec is built now only if a
  * surface already exists, and otherwise surfaceChanged builds it.
  */
 private void StartDecoder(int codecId,int w,int h){
	 mCodecId = codecId;
	 mWidth =w;
	 mHeight = h;
	 decoderStart = true;
	 Log.e(TAG, "start decodec ---xxxx");
	 tryStartDecoder(mCodecId,mWidth,mHeight);
 }
 
 private void StopDecoder() {
	 Log.e(TAG, "stop decodecer---");
	 decoderStart = decoderReady = false;
	 if (mediaCodec != null) {
		    mediaCodec.stop();
		    mediaCodec.release();
		    mediaCodec = null;
	 }
 }
 
 
 synchronized private void tryStartDecoder(int codecId,int w,int h) {
	 
		    // Returns early if the codec is already running, there is no surface, or no start has
		    // been requested.
		    if ((decoderReady) || (!surfaceReady) || (!decoderStart)) {
		      return;
		    }
		    Log.d(TAG, "try  start decoerdr xxxxxxxx w="+w+",h="+h);
		    String codecType = null;
		    if (codecId == CommonDefine.VIDEO_CODEC_H264)
		      codecType = "video/avc";
		    else if (codecId == CommonDefine.VIDEO_CODEC_VPX) {
		      codecType = "video/x-vnd.on2.vp8";
		    } else {
		      // Any other codec id leaves the decoder unstarted without an error.
		      return;
		    }
		    try {
		      mediaCodec = MediaCodec.createDecoderByType(codecType);
		      MediaFormat format = MediaFormat.createVideoFormat(codecType,w,h);
		      mediaCodec.configure(format, surfaceHolder.getSurface(), null, 0);
		      mediaCodec.start();
		      decoderReady = true;
		    }
		    catch (Exception ex) {
		      ex.printStackTrace();
		      if (mediaCodec != null) {
		        mediaCodec.release();
		        mediaCodec = null;
		      }
		    }

 }
	@Override
	public void surfaceChanged(SurfaceHolder arg0, int arg1, int arg2, int arg3) {
		// Because tryStartDecoder returns early while the codec is ready, a size change does not
		// recreate the codec at new dimensions.
		surfaceReady = true;
		surfaceHolder =  arg0;
		Log.e(TAG,"surface changed ------");
		tryStartDecoder(mCodecId,mWidth,mHeight);
		
	}

	@Override
	public void surfaceCreated(SurfaceHolder arg0) {

	}

	@Override
	public void surfaceDestroyed(SurfaceHolder arg0) {
		// decoderStart is kept so the next surfaceChanged recreates the codec.
		synchronized (this) {
			surfaceReady = false;
			decoderReady = false;
			if (mediaCodec != null) {
				mediaCodec.stop();
				mediaCodec.release();
				mediaCodec = null;
			}
		}
		
	}

}
