/*
 * Encodes raw PCM audio to AAC and raw YUV frames to H.264 or VP8 with MediaCodec, and can write
 * both into an MP4 file through MediaMuxer with a size cap. The input buffers are direct buffers
 * whose addresses are passed to the native encoder. offerAudioData and offerVideoData then receive
 * only a byte count; each call queues one input and drains at most one output. Each encoded video
 * buffer is also copied and handed back to native code through ProvideVideoFrame. The muxer starts
 * only after startMediaMuxer has run and both codecs have reported an output format, in any order,
 * and samples go to the file only after the first video key frame. Crossing the size cap posts a
 * message to a Handler, which calls OnInfoListener.
 */
package com.ralberex.engine;

import android.annotation.SuppressLint;
import android.media.MediaCodec;
import android.media.MediaCodecInfo;
import android.media.MediaCodecList;
import android.media.MediaFormat;
import android.media.MediaMuxer;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;

import java.io.IOException;
import java.nio.ByteBuffer;

@SuppressLint("NewApi")
public class VideoEncoderAndroid
{
  private static final int BITS_PER_SAMPLE = 16;
  private static final int CALLBACK_BUFFER_SIZE_MS = 10;
  /**
   * 1000 / 10 = 100, so each audio input buffer holds 10 ms of samples.
   */
  private static final int BUFFERS_PER_SECOND = 1000 / CALLBACK_BUFFER_SIZE_MS;
  /**
   * Requested file limits above 2,000,000,000 bytes are clamped to this value.
   */
  private static final long DEFAULT_FILE_LIMIT = 2000000000;
  /**
   * The muxer starts only when exactly this many tracks, one audio and one video, have been added.
   */
  private static final int TOTAL_NUM_TRACKS = 2;
  private static final int CACHE_TYPE_AUDIO_IN = 0;
  private static final int CACHE_TYPE_VIDEO_IN = 1;
  private static final int CACHE_TYPE_VIDEO_OUT = 2;
  /**
   * Sent through EventHandler and passed to OnInfoListener.onInfo as the what argument.
   */
  public static final int INFO_MAX_FILESIZE_REACHED = 801;

  private static final String TAG = "VideoEncoderAndroid";
  /**
   * Handle passed unchanged to both native methods.
   */
  private long native_encoder;
  private int id;
  private int mCaptureFPS = 15;

  private MediaCodec mAudioCodec = null;
  private MediaCodec mVideoCodec = null;
  private MediaMuxer mMediaMuxer = null;
  private ByteBuffer mAudioByteBuffer = null;
  private ByteBuffer mVideoByteBuffer = null;
  private byte[] mAudioTempBuffer = null;
  private byte[] mVideoTempBuffer = null;

  private boolean mAudioCodecReady;
  private boolean mVideoCodecReady;
  private boolean mMediaMuxerReady;
  private boolean mFirstKeyIsReady;
  /**
   * Shared time origin in nanoseconds for both streams, with zero meaning unset; whichever offer
   * call comes first sets it, and stopVideoCodec clears it.
   */
  private long mPresentationTime = 0;
  /**
   * -1 means the track has not been added to the current muxer yet.
   */
  private int mAudioTrackIndex = -1;
  private int mVideoTrackIndex = -1;
  private int mNumTracksAdded = 0;
  private MediaFormat mAudioOutFormat = null;
  private MediaFormat mVideoOutFormat = null;
  private boolean mMaxFileSizeReached = false;
  /**
   * Running total of muxed sample bytes, checked against mMaxFileSize in canWriteData.
   */
  private long mCurFileSize = 0;
  private long mMaxFileSize;
  OnInfoListener mOnInfoListener = null;
  private EventHandler mEventHandler = null;

  public interface OnInfoListener {
	void onInfo(int what, int extra);
  }

  /**
   * Runs handleMessage on the looper's thread, so the listener is called there rather than on the
   * thread that is encoding.
   */
  static class EventHandler extends Handler {
	private VideoEncoderAndroid encoder;

	public EventHandler(VideoEncoderAndroid vaencoder,
			Looper looper) {
		super(looper);
		encoder = vaencoder;
	}

	@Override
	public void handleMessage(Message msg) {

		switch (msg.what) {

		case VideoEncoderAndroid.INFO_MAX_FILESIZE_REACHED:
			Log.e("VideoEncoderAndroid", " message type " + msg.what);
			if (null != encoder.mOnInfoListener) {
				encoder.mOnInfoListener.onInfo(msg.what, 0);
			}
			break;

		default:
			Log.e("VideoEncoderAndroid", "Unknown message type " + msg.what);
		}
	}
  }

  public VideoEncoderAndroid(int encoderId,long natvieEncoder)
  {
    id = encoderId;
    native_encoder = natvieEncoder;
    this.mAudioCodecReady = false;
    this.mVideoCodecReady = false;
    this.mMediaMuxerReady = false;
    this.mFirstKeyIsReady = false;
    // The handler binds to the constructing thread's looper, or to the main looper if that thread
    // has none.
    Looper looper;
    if ((looper = Looper.myLooper()) != null) {
        mEventHandler = new EventHandler(this,looper);
    }
    else if ((looper = Looper.getMainLooper()) != null) {
        mEventHandler = new EventHandler(this,looper);
    }
    else {
        mEventHandler = null;
    }
  }  
  /**
   * Once set, the reached flag blocks every later write until startMediaMuxer resets it. For
   * example, with a limit of 1000 and 900 bytes written, a 100-byte sample fits exactly, while a
   * 150-byte sample latches the flag, posts the message once, and is not counted.
   */
  private synchronized boolean canWriteData(int dataSize){
	  if(mMaxFileSizeReached)
		  return false;
	  if(mCurFileSize + dataSize >  mMaxFileSize){
		  mMaxFileSizeReached = true;
		  if (mEventHandler != null ) {
			  mEventHandler.sendEmptyMessage(INFO_MAX_FILESIZE_REACHED);
	      }
		  return false;
	  }else{
		  mCurFileSize += (long)dataSize;
		  return true;
	  }
  }
  
  /**
   * Gives a time in microseconds computed in long arithmetic. Frame 30 at 15 fps gives 132 +
   * 30000000 / 15 = 2000132.
   */
  private long computePresentationTime(long frameIndex){
	  return (132+1000000l * frameIndex/mCaptureFPS);
  }
  /**
   * Returns the first encoder in MediaCodecList order whose supported types match mimeType,
   * ignoring case, or null if there is none.
   */
  private MediaCodecInfo selectCodec(String mimeType){
	  int numCodecs = MediaCodecList.getCodecCount();
	  for(int i=0;i<numCodecs;i++){
		  final MediaCodecInfo codecInfo = MediaCodecList.getCodecInfoAt(i);
		   if(!codecInfo.isEncoder())
		         continue;
		   final String[] types = codecInfo.getSupportedTypes();
		   for(int j=0;j<types.length;j++){
			      if (types[j].equalsIgnoreCase(mimeType))
		                return codecInfo;
		   }
		  
	  }
	  Log.e(TAG, "couldn't find a codec  for  / " + mimeType); 
      return null;
  }
  
  /**
   * Returns true for interleaved-chroma (semi-planar) formats and false for planar ones. Any other
   * value, including the 0 that selectColorFormat returns when it finds nothing, throws
   * RuntimeException.
   */
  private boolean isSemiPlanarYUV(int colorFormat){
	  switch(colorFormat){
      case MediaCodecInfo.CodecCapabilities.COLOR_FormatYUV420PackedSemiPlanar :
      case MediaCodecInfo.CodecCapabilities.COLOR_FormatYUV420SemiPlanar:
      case MediaCodecInfo.CodecCapabilities.COLOR_TI_FormatYUV420PackedSemiPlanar:
    	       return true;
      case MediaCodecInfo.CodecCapabilities.COLOR_FormatYUV420PackedPlanar:
      case MediaCodecInfo.CodecCapabilities.COLOR_FormatYUV420Planar:
    	   return false;
      default:
        throw new RuntimeException("unknown format " + colorFormat);	  
	  }
  }
  /**
   * Takes the first recognized YUV420 format in the order the codec lists its capabilities, and
   * returns 0 if none is recognized.
   */
  private int selectColorFormat(MediaCodecInfo codecInfo, String mimeType){
       int supportedColorFormat = 0;
       MediaCodecInfo.CodecCapabilities capabilities = codecInfo.getCapabilitiesForType(mimeType);
       for(int i=0;i<capabilities.colorFormats.length;i++){
  	   int colorFormat = capabilities.colorFormats[i];
  	   if(isRecognizedFormat(colorFormat)){
  		   supportedColorFormat = colorFormat;
  		    break;
  	   }	  
       }
       if(supportedColorFormat == 0){
    	   Log.e(TAG, "couldn't find a good color format for " + codecInfo.getName() + " / " + mimeType);  
       }
       return supportedColorFormat;
  }
  
  private boolean isRecognizedFormat(int colorFormat)
  {
    switch (colorFormat)
    {
    case MediaCodecInfo.CodecCapabilities.COLOR_FormatYUV420SemiPlanar: 
    case MediaCodecInfo.CodecCapabilities.COLOR_FormatYUV420PackedSemiPlanar: 
    case MediaCodecInfo.CodecCapabilities.COLOR_TI_FormatYUV420PackedSemiPlanar: 
    case MediaCodecInfo.CodecCapabilities.COLOR_FormatYUV420Planar:
    case MediaCodecInfo.CodecCapabilities.COLOR_FormatYUV420PackedPlanar: 
      return true;
    default:
      return false;
    }
  }

  /**
   * inputLen is the number of bytes the caller has placed in mAudioByteBuffer, and zero or less
   * ends the audio stream. Input and output waits are 1 ms each.
   */
  public void offerAudioData(int inputLen)
  {
    if (!mAudioCodecReady)
      return;
 
    if (mPresentationTime == 0) {
        mPresentationTime = System.nanoTime();

    }
    // A nanosecond difference divided by 1000 gives microseconds: 25,000,000 ns after the origin
    // gives a pts of 25000.
    long pts = (System.nanoTime() - mPresentationTime) / 1000;   
    ByteBuffer[] inputBuffers = mAudioCodec.getInputBuffers();
    ByteBuffer[] outPutBuffers = mAudioCodec.getOutputBuffers();
    int inputBufferIndex = mAudioCodec.dequeueInputBuffer(1000);
    if (inputLen <= 0) {
      if (inputBufferIndex >= 0) {
        mAudioCodec.queueInputBuffer(inputBufferIndex, 0, 0, 0,
            MediaCodec.BUFFER_FLAG_END_OF_STREAM);
      }
      stopAudioCodec();
      return;
    }

    if (inputBufferIndex >= 0) {
      ByteBuffer buff = inputBuffers[inputBufferIndex];
      buff.clear();
      // put copies everything from the buffer's position to its limit, and inputLen tells the
      // codec how many of those bytes count.
      buff.put(mAudioByteBuffer);
      mAudioCodec.queueInputBuffer(inputBufferIndex, 0, inputLen,
          pts, 0);
    }
    else {
      Log.i(TAG, "input buffIndex =" + inputBufferIndex);
    }
    // The rewind runs even when no input slot was free, so the next call reads from offset 0 again
    // and this chunk is lost.
    mAudioByteBuffer.rewind();
    MediaCodec.BufferInfo info = new MediaCodec.BufferInfo();
    int outputIndex = mAudioCodec.dequeueOutputBuffer(info, 1000);
    if (outputIndex >= 0) {
      ByteBuffer outBuffer = outPutBuffers[outputIndex];
      // Audio is only muxed once video has delivered its first key frame
      if ((info.size != 0) && mFirstKeyIsReady && canWriteData(info.size)) {
        // Position and limit narrow the buffer to the encoded bytes before muxing.
        outBuffer.position(info.offset);
        outBuffer.limit(info.offset + info.size);
        mMediaMuxer.writeSampleData(mAudioTrackIndex, outBuffer,
            info);
      }
      // The buffer is released whether or not it was written, so samples before the key frame or
      // past the limit are discarded.
      mAudioCodec.releaseOutputBuffer(outputIndex, false);
    }
    else if (outputIndex == MediaCodec.INFO_OUTPUT_FORMAT_CHANGED) {
      mAudioOutFormat = mAudioCodec.getOutputFormat();
      addTrackAndStart();
    }
  }

  /**
   * Works like offerAudioData, except that encoded output is also returned to native code and this
   * stream decides when muxing may begin.
   */
  public void offerVideoData(int inputLen){
	  
	  if(!mVideoCodecReady)
		  return;
	  
	  if (mPresentationTime == 0) {
	        mPresentationTime = System.nanoTime();

	  }
	  long pts = (System.nanoTime() - mPresentationTime) / 1000;
	  ByteBuffer[] inputBuffers = mVideoCodec.getInputBuffers();
	  ByteBuffer[] outPutBuffers = mVideoCodec.getOutputBuffers();
	  int inputBufferIndex = mVideoCodec.dequeueInputBuffer(1000);
	  if (inputLen <= 0) {
	      if (inputBufferIndex >= 0) {
	        mVideoCodec.queueInputBuffer(inputBufferIndex, 0, 0, 0,
	            MediaCodec.BUFFER_FLAG_END_OF_STREAM);
	      }
	      stopVideoCodec();
	      Log.e(TAG, "lenght ----" + inputLen);
	      return;
	    }

	    if (inputBufferIndex >= 0) {
	      ByteBuffer buff = inputBuffers[inputBufferIndex];
	      buff.clear();
	      buff.put(mVideoByteBuffer);
	      mVideoCodec.queueInputBuffer(inputBufferIndex, 0, inputLen,
	          pts, 0);
	    }
	    else {
	      Log.i(TAG, "input buffIndex =" + inputBufferIndex);
	    }
	    mVideoByteBuffer.rewind();
	    MediaCodec.BufferInfo info = new MediaCodec.BufferInfo();
	    int outputIndex = mVideoCodec.dequeueOutputBuffer(info, 1000);
	    if (outputIndex >= 0) {
	      ByteBuffer outBuffer = outPutBuffers[outputIndex];
	      if ((mVideoTempBuffer == null) || (mVideoTempBuffer.length < info.size)) {
	          mVideoTempBuffer = null;
	          mVideoTempBuffer = new byte[info.size];
	      }
	      // The key frame is looked for only once the muxer is running. The flags are compared for
	      // equality, so a buffer with the key-frame bit plus any other bit does not count.
	      if ((info.size != 0)&&mMediaMuxerReady) {
	          if(info.flags == MediaCodec.BUFFER_FLAG_KEY_FRAME)
	    	         mFirstKeyIsReady = true;
	          if(mFirstKeyIsReady  && canWriteData(info.size)){ 
	            outBuffer.position(info.offset);
	            outBuffer.limit(info.offset + info.size);
	            mMediaMuxer.writeSampleData(mVideoTrackIndex,
	                outBuffer, info);
	          }
	      }
	      // Every encoded buffer, muxed or not, is copied out before release and passed with its
	      // flags to the native encoder.
	      outBuffer.get(mVideoTempBuffer, 0, info.size);
	      mVideoCodec.releaseOutputBuffer(outputIndex, false);
	      ProvideVideoFrame(mVideoTempBuffer,info.size,info.flags,native_encoder);
	    }
	    else if (outputIndex == MediaCodec.INFO_OUTPUT_FORMAT_CHANGED) {
	      mVideoOutFormat = mVideoCodec.getOutputFormat();
	      addTrackAndStart();
	    }
	    else {
	      Log.i(TAG, "video out putIndex=" + outputIndex);
	    }
  }
  
  
  /**
   * Called from both format-changed branches and from startMediaMuxer. The -1 checks add each
   * track at most once, and the muxer starts when the count reaches two.
   */
  private  void addTrackAndStart(){
	  if(null == mMediaMuxer)
		  return;
	  if((null != mAudioOutFormat)&&(mAudioTrackIndex == -1)){
		  mAudioTrackIndex = mMediaMuxer.addTrack(mAudioOutFormat);
		  mNumTracksAdded++;
	  }
	  if((null != mVideoOutFormat)&&(mVideoTrackIndex == -1)){
		  mVideoTrackIndex = mMediaMuxer.addTrack(mVideoOutFormat);
		  mNumTracksAdded++;
	  }
	  if(mNumTracksAdded == TOTAL_NUM_TRACKS){
		  mMediaMuxer.start();
		  mMediaMuxerReady = true;
		  Log.d(TAG,"all track add  start.");
	  }
  }
  /**
   * Configures AAC-LC at 96 kbps with a 16 KiB maximum input size. If creation fails,
   * mAudioCodecReady stays false and offerAudioData does nothing.
   */
  public void startAudioCodec(int sampleRate, int numberOfChannels)
  {
    Log.d(TAG, "start audio codec");
    String mime = MediaFormat.MIMETYPE_AUDIO_AAC;
    MediaFormat format = new MediaFormat();
    format.setString(MediaFormat.KEY_MIME, mime);
    format.setInteger(MediaFormat.KEY_AAC_PROFILE,
        MediaCodecInfo.CodecProfileLevel.AACObjectLC);
    format.setInteger(MediaFormat.KEY_SAMPLE_RATE, sampleRate);
    format.setInteger(MediaFormat.KEY_CHANNEL_COUNT, numberOfChannels);
    format.setInteger(MediaFormat.KEY_BIT_RATE, 96 * 1000);
    format.setInteger(MediaFormat.KEY_MAX_INPUT_SIZE, 16 * 1024);
    try {
      mAudioCodec = MediaCodec.createEncoderByType(mime);
    }
    catch (IOException e) {
      e.printStackTrace();
      return;
    }
    mAudioCodec.configure(format, null, null,
        MediaCodec.CONFIGURE_FLAG_ENCODE);
    mAudioCodec.start();
    mAudioCodecReady = true;
    // 16-bit PCM for one callback period
    mAudioByteBuffer = ByteBuffer.allocateDirect(numberOfChannels * 2
        * (sampleRate / BUFFERS_PER_SECOND));
    nativeCacheDirectBufferAddress(mAudioByteBuffer, native_encoder);
  }
   
  
  /**
   * Has no effect while a muxer is already running. Otherwise it opens the MP4 and resets the size
   * accounting.
   */
  public void startMediaMuxer(String outPutFile,long maxFileSize,OnInfoListener onInfoListener){
	  if(!mMediaMuxerReady){
		  Log.d(TAG,"start media muxer");
		  try {
			mMediaMuxer = new MediaMuxer(outPutFile,MediaMuxer.OutputFormat.MUXER_OUTPUT_MPEG_4);
			// For example, a request of 3,000,000,000 becomes 2,000,000,000.
			this.mMaxFileSize = maxFileSize > DEFAULT_FILE_LIMIT? DEFAULT_FILE_LIMIT:maxFileSize;
			this.mOnInfoListener = onInfoListener;
			mMaxFileSizeReached = false;
			mCurFileSize = 0;
		    // Tracks whose formats arrived before the muxer existed are added here.
		    addTrackAndStart();
		} catch (IOException e) {
			e.printStackTrace();
		}
	  }
  }
  
  /**
   * Chooses VP8 only for VIDEO_CODEC_VPX and AVC for any other id. It returns false when no
   * encoder or codec can be created, and otherwise reports whether the chosen color format is
   * semi-planar.
   */
  public boolean startVideoCodec(int encoderID,int width,int height,int targetFPS,int targetBitrate){
	  Log.d(TAG, "start video codec");
	  String mime = MediaFormat.MIMETYPE_VIDEO_AVC;
	  if(encoderID == CommonDefine.VIDEO_CODEC_VPX){
		  mime = MediaFormat.MIMETYPE_VIDEO_VP8;
	  }
	  
	  MediaCodecInfo codecInfo = selectCodec(mime);
	  if(null == codecInfo)
		   return false;
	  int colorFormat = selectColorFormat(codecInfo,mime);
	  try {
		  mVideoCodec = MediaCodec.createEncoderByType(mime);
	} catch (IOException e) {
		e.printStackTrace();
		return false;
	}
	  MediaFormat format = MediaFormat.createVideoFormat(mime, width, height);
	  format.setInteger(MediaFormat.KEY_BIT_RATE, targetBitrate);
	  format.setInteger(MediaFormat.KEY_FRAME_RATE, targetFPS);
	  format.setInteger(MediaFormat.KEY_COLOR_FORMAT, colorFormat);
	  // Requests a key frame every second at a constant bit rate.
	  format.setInteger(MediaFormat.KEY_I_FRAME_INTERVAL, 1);
	  format.setInteger(MediaFormat.KEY_BITRATE_MODE, MediaCodecInfo.EncoderCapabilities.BITRATE_MODE_CBR);
	  mVideoCodec.configure(format, null, null, MediaCodec.CONFIGURE_FLAG_ENCODE);
	  mVideoCodec.start();
	  mVideoCodecReady = true;
	  // YUV420 frame: full-size luma plus two quarter-size chroma planes
	  mVideoByteBuffer = ByteBuffer.allocateDirect(((width+1)>>1)*((height+1)>>1)*2+width*height);
	  // For 640x480 the buffer holds 320*240*2 + 307200 = 460800 bytes. Odd sizes round chroma up,
	  // so 641x481 gives 154722 + 308321 = 463043.
	  nativeCacheDirectBufferAddress(mVideoByteBuffer,native_encoder);
	  
	  return isSemiPlanarYUV(colorFormat);
	  
  }
  
  /**
   * Clearing the stored format means a new audio codec must report its format again. The track
   * index stays until stopMediaMuxer resets it.
   */
  public void stopAudioCodec(){
	  mAudioOutFormat = null;
	  mAudioCodecReady = false;
	  if(null != mAudioCodec){
		  Log.e(TAG, "stop audioCodec xxxxx-------");
		  mAudioCodec.flush();
		  mAudioCodec.stop();
		  mAudioCodec.release();
		  mAudioCodec = null;
	  }
  }
  
  /**
   * The codecs are stopped before the muxer is released.
   */
  public void stopCodec(){
	 Log.e(TAG, "stop codec ------");
	 stopAudioCodec();
	 stopVideoCodec();
	 stopMediaMuxer();
  }
  /**
   * Resets the track bookkeeping and the key-frame gate, so the next startMediaMuxer begins a
   * fresh file.
   */
  public void stopMediaMuxer(){
	  mNumTracksAdded = 0;
	  mAudioTrackIndex = -1;
	  mVideoTrackIndex = -1;
	  mMediaMuxerReady = false;
	  mFirstKeyIsReady = false;
	  if(null != mMediaMuxer){
		  mMediaMuxer.release();
		  mMediaMuxer = null;
	  }
  }
  public void stopVideoCodec(){
	  // Clearing the origin makes the next offer call of either stream start a new timeline.
	  mPresentationTime = 0;
	  mVideoOutFormat = null;
	  mVideoCodecReady = false;
	  if(null != mVideoCodec){
		  Log.e(TAG, "stop video codec xxxxx-------");
		  mVideoCodec.flush();
		  mVideoCodec.stop();
		  mVideoCodec.release();
		  mVideoCodec = null;
	  }
  }
  
  /**
   * Passes the direct buffer and the encoder handle to native code.
   */
  private  native void nativeCacheDirectBufferAddress(ByteBuffer nativeRes,long nativeEncoder);
  
  /**
   * Passes size bytes of one encoded frame and its MediaCodec flags to the native encoder.
   */
  private native void ProvideVideoFrame(byte[] frameBytes,int size,int flags,long nativeEncoder);
  
}
