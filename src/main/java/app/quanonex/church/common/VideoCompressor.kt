/*
 * Re-encodes a video file into an MP4 in the cache directory by chaining an extractor, a decoder,
 * an encoder's input surface and a muxer, then copying any audio track through unchanged. One loop
 * feeds compressed samples into the decoder, renders decoded frames onto the surface and drains
 * encoded output into the muxer until the encoder reports end of stream. The muxer starts only
 * once the encoder announces its output format, so the audio track must be added before that
 * point. Every codec, surface, muxer and extractor is released in a finally block, whether the
 * work finishes, fails or is cancelled.
 */
package app.quanonex.church.common

import android.media.MediaCodec
import android.media.MediaCodecInfo
import android.media.MediaExtractor
import android.media.MediaFormat
import android.media.MediaMuxer
import android.view.Surface
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.withContext
import java.io.File
import java.io.IOException
import java.nio.ByteBuffer
import kotlin.math.min

/**
 * Re-encodes a video as H.264 at a bit rate suited to its size (about two bits per pixel per
 * second, at most the original's), keeping resolution, rotation and the audio track as they are.
 * The decoder draws straight onto the encoder's input surface.
 */
object VideoCompressor {

    private const val VIDEO_MIME = "video/avc"
    private const val TIMEOUT_US = 10_000L

    suspend fun compress(cacheDir: File, file: File, onProgressUpdated: (Int) -> Unit): File =
        withContext(Dispatchers.IO) {
            // A source named clip.mov becomes compressed_clip.mp4 in the cache directory.
            val output = File(cacheDir, "compressed_${file.nameWithoutExtension}.mp4")
            val extractor = MediaExtractor().apply { setDataSource(file.absolutePath) }
            val videoTrack = findTrack(extractor, "video/") ?: run {
                // The try block has not been entered yet, so this extractor has to be released
                // here by hand.
                extractor.release()
                throw IOException("No video track in ${file.name}")
            }
            val inputFormat = extractor.getTrackFormat(videoTrack)
            val width = inputFormat.getInteger(MediaFormat.KEY_WIDTH)
            val height = inputFormat.getInteger(MediaFormat.KEY_HEIGHT)
            // When the duration is unknown it stays 0, and progress is then reported only once, as
            // 100 at the end.
            val durationUs =
                if (inputFormat.containsKey(MediaFormat.KEY_DURATION)) inputFormat.getLong(MediaFormat.KEY_DURATION) else 0L
            // For example, 1920 by 1080 gives 4,147,200 bits per second; if the source declares
            // 3,000,000, the smaller value wins.
            var bitRate = width * height * 2
            inputFormat.intOrNull(MediaFormat.KEY_BIT_RATE)?.let { bitRate = min(bitRate, it) }

            val outputFormat = MediaFormat.createVideoFormat(VIDEO_MIME, width, height).apply {
                setInteger(MediaFormat.KEY_COLOR_FORMAT, MediaCodecInfo.CodecCapabilities.COLOR_FormatSurface)
                setInteger(MediaFormat.KEY_BIT_RATE, bitRate)
                // Falls back to 30 frames per second when the source gives no frame rate.
                setInteger(MediaFormat.KEY_FRAME_RATE, inputFormat.intOrNull(MediaFormat.KEY_FRAME_RATE) ?: 30)
                // The interval is in seconds, so a key frame is requested every two seconds.
                setInteger(MediaFormat.KEY_I_FRAME_INTERVAL, 2)
            }
            var encoder: MediaCodec? = null
            var surface: Surface? = null
            var decoder: MediaCodec? = null
            var muxer: MediaMuxer? = null
            var audioExtractor: MediaExtractor? = null
            try {
                encoder = MediaCodec.createEncoderByType(VIDEO_MIME)
                encoder.configure(outputFormat, null, null, MediaCodec.CONFIGURE_FLAG_ENCODE)
                surface = encoder.createInputSurface()
                encoder.start()
                // The decoder matches the source codec, so the input need not be H.264.
                decoder = MediaCodec.createDecoderByType(inputFormat.getString(MediaFormat.KEY_MIME)!!)
                decoder.configure(inputFormat, surface, null, 0)
                decoder.start()
                muxer = MediaMuxer(output.path, MediaMuxer.OutputFormat.MUXER_OUTPUT_MPEG_4)
                // Rotation is kept only as a container hint; the pixels themselves are never
                // rotated.
                inputFormat.intOrNull(MediaFormat.KEY_ROTATION)?.let { muxer.setOrientationHint(it) }

                // A second extractor lets audio be read later, independent of the video
                // extractor's position and track selection.
                audioExtractor = MediaExtractor().apply { setDataSource(file.absolutePath) }
                val audioTrack = findTrack(audioExtractor, "audio/")
                // Tracks can only be added before the muxer starts, which happens inside the loop,
                // so the audio track is registered now.
                val muxerAudioTrack = audioTrack?.let { muxer.addTrack(audioExtractor.getTrackFormat(it)) }
                extractor.selectTrack(videoTrack)
                val info = MediaCodec.BufferInfo()
                var muxerVideoTrack = -1
                var inputDone = false
                var decoderDone = false
                var encoderDone = false
                while (!encoderDone) {
                    // Throws if the coroutine was cancelled; the finally block still releases
                    // everything.
                    ensureActive()
                    if (!inputDone) {
                        val index = decoder.dequeueInputBuffer(TIMEOUT_US)
                        if (index >= 0) {
                            val size = extractor.readSampleData(decoder.getInputBuffer(index)!!, 0)
                            if (size < 0) {
                                // An empty buffer flagged end of stream tells the decoder that no
                                // more samples follow.
                                decoder.queueInputBuffer(index, 0, 0, 0, MediaCodec.BUFFER_FLAG_END_OF_STREAM)
                                inputDone = true
                            } else {
                                decoder.queueInputBuffer(index, 0, size, extractor.sampleTime, 0)
                                extractor.advance()
                            }
                        }
                    }
                    if (!decoderDone) {
                        val index = decoder.dequeueOutputBuffer(info, TIMEOUT_US)
                        if (index >= 0) {
                            // Rendering hands the frame to the encoder's surface.
                            decoder.releaseOutputBuffer(index, info.size > 0)
                            // Surface input cannot take a flagged buffer, so end of stream is
                            // passed to the encoder through this call instead.
                            if (info.flags and MediaCodec.BUFFER_FLAG_END_OF_STREAM != 0) {
                                encoder.signalEndOfInputStream()
                                decoderDone = true
                            }
                        }
                    }
                    // The encoder is drained on every pass, even before the decoder finishes, so
                    // its output buffers never fill up and stall the pipeline.
                    val index = encoder.dequeueOutputBuffer(info, TIMEOUT_US)
                    when {
                        index == MediaCodec.INFO_OUTPUT_FORMAT_CHANGED -> {
                            muxerVideoTrack = muxer.addTrack(encoder.outputFormat)
                            muxer.start()
                        }
                        index >= 0 -> {
                            // Codec-config data is already carried in the format given to
                            // addTrack, so those buffers are not written as samples.
                            val isConfig = info.flags and MediaCodec.BUFFER_FLAG_CODEC_CONFIG != 0
                            if (info.size > 0 && !isConfig && muxerVideoTrack >= 0) {
                                muxer.writeSampleData(muxerVideoTrack, encoder.getOutputBuffer(index)!!, info)
                                if (durationUs > 0) {
                                    // For example, a frame at 5,000,000 microseconds in a
                                    // 20,000,000 microsecond video reports 25; values are kept
                                    // between 1 and 99 so that 100 means the file is finished.
                                    onProgressUpdated((info.presentationTimeUs * 100 / durationUs).toInt().coerceIn(1, 99))
                                }
                            }
                            encoder.releaseOutputBuffer(index, false)
                            encoderDone = info.flags and MediaCodec.BUFFER_FLAG_END_OF_STREAM != 0
                        }
                    }
                }
                if (audioTrack != null && muxerAudioTrack != null) {
                    // Audio samples are written after all the video samples.
                    copyTrack(audioExtractor, audioTrack, muxer, muxerAudioTrack)
                }
                muxer.stop()
                onProgressUpdated(100)
                output
            } finally {
                decoder?.release()
                encoder?.release()
                surface?.release()
                muxer?.release()
                extractor.release()
                audioExtractor?.release()
            }
        }

    private fun findTrack(extractor: MediaExtractor, mimePrefix: String): Int? =
        (0 until extractor.trackCount).firstOrNull {
            extractor.getTrackFormat(it).getString(MediaFormat.KEY_MIME)?.startsWith(mimePrefix) == true
        }

    private fun copyTrack(extractor: MediaExtractor, track: Int, muxer: MediaMuxer, muxerTrack: Int) {
        extractor.selectTrack(track)
        // 1 MiB buffer that is reused for every sample, so each audio sample must fit within
        // 1,048,576 bytes.
        val buffer = ByteBuffer.allocate(1 shl 20)
        val info = MediaCodec.BufferInfo()
        while (true) {
            val size = extractor.readSampleData(buffer, 0)
            if (size < 0) break
            // The sample is copied as it is, keeping its timestamp and flags.
            info.set(0, size, extractor.sampleTime, extractor.sampleFlags)
            muxer.writeSampleData(muxerTrack, buffer, info)
            extractor.advance()
        }
    }

    private fun MediaFormat.intOrNull(key: String): Int? =
        if (containsKey(key)) runCatching { getInteger(key) }.getOrNull() else null
}
