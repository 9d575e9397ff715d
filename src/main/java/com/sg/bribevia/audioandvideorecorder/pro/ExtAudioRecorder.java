package com.sg.bribevia.audioandvideorecorder.pro;

import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;

import java.io.IOException;
import java.io.RandomAccessFile;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

/**
 * Records the microphone into one file per prepare/start/stop. Compressed recording goes through
 * MediaRecorder (3GP container, AMR narrow-band). Uncompressed recording reads 16-bit PCM from
 * AudioRecord on its own thread and writes it after a 44-byte RIFF/WAVE header, whose RIFF and
 * data sizes are filled in at stop.
 */
public class ExtAudioRecorder {

	private static final int SAMPLE_RATE = 44100;
	private static final int CHANNELS = 1;
	private static final int BITS_PER_SAMPLE = 16;

	private final boolean compressed;
	private String outputFile;

	MediaRecorder mediaRecorder;

	private AudioRecord audioRecord;
	private RandomAccessFile wavFile;
	private byte[] buffer;
	private Thread readThread;
	private volatile boolean recording = false;
	private int dataSize = 0;

	/**
	 * true gives a compressed (MediaRecorder) recorder, false an uncompressed (WAV) one.
	 */
	public static ExtAudioRecorder getInstanse(boolean recordingCompressed) {
		return new ExtAudioRecorder(recordingCompressed);
	}

	private ExtAudioRecorder(boolean recordingCompressed) {
		compressed = recordingCompressed;
	}

	public void setOutputFile(String path) {
		outputFile = path;
	}

	public void prepare() throws IOException {
		if (compressed) {
			mediaRecorder = new MediaRecorder();
			mediaRecorder.setAudioSource(MediaRecorder.AudioSource.MIC);
			mediaRecorder.setOutputFormat(MediaRecorder.OutputFormat.THREE_GPP);
			mediaRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);
			mediaRecorder.setOutputFile(outputFile);
			mediaRecorder.prepare();
		} else {
			int bufferSize = AudioRecord.getMinBufferSize(SAMPLE_RATE, AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_16BIT);
			audioRecord = new AudioRecord(MediaRecorder.AudioSource.MIC, SAMPLE_RATE, AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_16BIT, bufferSize);
			buffer = new byte[bufferSize];

			// The header goes first with both sizes 0; stop() writes it again with the real sizes.
			wavFile = new RandomAccessFile(outputFile, "rw");
			wavFile.setLength(0);
			wavFile.write(wavHeader(0));
		}
	}

	public void start() {
		if (compressed) {
			mediaRecorder.start();
		} else {
			audioRecord.startRecording();
			recording = true;
			readThread = new Thread(new Runnable() {
				@Override
				public void run() {
					try {
						while (recording) {
							int read = audioRecord.read(buffer, 0, buffer.length);
							if (read > 0) {
								wavFile.write(buffer, 0, read);
								dataSize += read;
							}
						}
					} catch (IOException e) {
						e.printStackTrace();
					}
				}
			});
			readThread.start();
		}
	}

	public void stop() throws IOException, InterruptedException {
		if (compressed) {
			mediaRecorder.stop();
		} else {
			recording = false;
			audioRecord.stop();
			// After join every sample read has been written, so dataSize is final.
			readThread.join();
			wavFile.seek(0);
			wavFile.write(wavHeader(dataSize));
			wavFile.close();
		}
	}

	public void release() {
		if (mediaRecorder != null) {
			mediaRecorder.release();
		}
		if (audioRecord != null) {
			audioRecord.release();
		}
	}

	//Method for building the 44-byte RIFF/WAVE header of PCM data of the given size.
	private byte[] wavHeader(int pcmDataSize) {
		int blockAlign = CHANNELS * BITS_PER_SAMPLE / 8;
		ByteBuffer header = ByteBuffer.allocate(44).order(ByteOrder.LITTLE_ENDIAN);
		header.put("RIFF".getBytes()).putInt(36 + pcmDataSize).put("WAVE".getBytes());
		header.put("fmt ".getBytes()).putInt(16).putShort((short) 1).putShort((short) CHANNELS);
		header.putInt(SAMPLE_RATE).putInt(SAMPLE_RATE * blockAlign).putShort((short) blockAlign).putShort((short) BITS_PER_SAMPLE);
		header.put("data".getBytes()).putInt(pcmDataSize);
		return header.array();
	}
}
