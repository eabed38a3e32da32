/*
 * Records mono 16-bit PCM from the microphone at 44100 Hz, keeping only blocks louder than a noise
 * floor learned at the start. startRecording builds a fresh AudioRecord and two threads: one reads
 * blocks and appends loud ones to the shared AudioData, the other posts that array and the current
 * volume to the Handler until recording stops or 30 seconds of samples pile up. RecordDone then
 * posts RecorderDone with the final data.
 */
package lordefen.study;

import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;
import android.os.Handler;
import android.os.Message;

import java.util.Arrays;

public class Recorder {
	public int frequency = 44100;
	private int channelConfiguration = AudioFormat.CHANNEL_IN_MONO;
	private int EncodingBitRate = AudioFormat.ENCODING_PCM_16BIT;
	private int audioSoure = MediaRecorder.AudioSource.MIC;
	private int recBufSize = 0;
	private AudioRecord audioRecord = null;
	private Thread recordingThread = null;
	private volatile boolean isRecording = true;
	/**
	 * Replaced by a new array on each append rather than filled in place, so the poller always
	 * posts a whole array.
	 */
	private volatile short[] AudioData;
	private short[] Buffer;
	int _intVol;
	protected Handler handler;
	protected boolean isWriteFiles = true;
	int read;
	private Thread recodingCallBACK;
	public final static int RecorderDone = -1;

	public Recorder(Handler mhandler, boolean isWriteFile) {
		this.handler = mhandler;
		this.isWriteFiles = isWriteFile;
	}

	protected void createAudioRecord() {
		recodingCallBACK = new Thread(new Runnable() {
			@Override
			public void run() {
				// 44100 * 30 = 1,323,000 samples, 30 seconds of mono audio.
				int lensBuf = frequency * 30;
				// 超过算法处理最大长度后就直接跳出

				while (isRecording) {
					if (AudioData == null) {
						continue;
					} else if (AudioData.length > lensBuf) {
						break;
					}
					// 将缓存区的数据和音量发送给handler处理
					if (handler != null) {
						Message msg = new Message();
						msg.obj = AudioData;
						msg.what = _intVol;
						handler.sendMessage(msg);
						try {
							Thread.sleep(10);
						} catch (InterruptedException e) {
							e.printStackTrace();
						}
					}
				}
				RecordDone();
			}
		});

		recordingThread = new Thread(new Runnable() {
			@Override
			public void run() {
				if (audioRecord == null) {
					initRecorder();
				}
				AudioRecord record = audioRecord;
				try {
					record.startRecording();
					writeAudioDataToShort();
				} catch (Exception e) {
					e.printStackTrace();
					// stopRecording skips the release once isRecording is false, so it is done
					// here; a newer session's recorder is left running.
					if (audioRecord == record) {
						isRecording = false;
					}
					record.release();
				}
			}
		}, "AudioRecorder Thread");
		
	}

	private void RecordDone(){
		if (recordingThread != null) {
			stopRecording();
		}
		if (handler != null) {
			Message msg = new Message();
			msg.what = RecorderDone;
			msg.obj = AudioData;
			handler.sendMessage(msg);
		}
	}
	
	
	/**
	 * Called on each start because createAudioRecord makes new Thread objects, and a Thread cannot
	 * be started twice.
	 */
	public void initRecorder() {
		recBufSize = AudioRecord.getMinBufferSize(frequency,
				channelConfiguration, EncodingBitRate);
		audioRecord = new AudioRecord(audioSoure, frequency,
				channelConfiguration, EncodingBitRate, recBufSize);
		Buffer = new short[recBufSize];
		AudioData = null;
		_intVol = 0;
		read = 0;
		createAudioRecord();
	}

	public void startRecording() {
		isRecording = true;
		initRecorder();
		recordingThread.start();
		recodingCallBACK.start();
	}

	protected void writeAudioDataToShort() {
		// 计算环境噪音
		boolean _isGetNoise = false;
		int _gecvolTotal = 0;
		int _sumNoiseVol = 0;
		int _NoiseVol = 0;
		int _blankTotal = 0;
		int _usefulTotol =0;

		byte[] bytebuffer = new byte[recBufSize];
		while (isRecording) {
			read = audioRecord.read(bytebuffer, 0, recBufSize);
			// -3 is AudioRecord.ERROR_INVALID_OPERATION; such a read is skipped.
			if (-3 == read) {
				continue;
			}
			// 字节数据转化成short类型数据
			Buffer = ByteArry2ShortArry(bytebuffer);
			// 获取音量
			_intVol = (int) Math.max((long) getVolume(Buffer, Buffer.length) - _NoiseVol + 1, Integer.MIN_VALUE);
			// 动态获取环境噪音
			if (!_isGetNoise) {
				// The first five blocks at 10 or above are averaged and then discarded: levels 40,
				// 42, 44, 46, 48 give a floor of 220 / 5 = 44.
				if (_intVol >= 10) {
					_sumNoiseVol += _intVol;
					_gecvolTotal++;
					if (_gecvolTotal == 5) {
						_NoiseVol = _sumNoiseVol / 5;
						_isGetNoise = true;
					}
				}
				continue;
			}
			if (_intVol>10) {
				AudioData = Copyshorts(AudioData, Buffer);
				_usefulTotol++;
				_blankTotal = 0;
			} else if (_isGetNoise) {
				_blankTotal++;
				// 空白数据超过阈值且已录到足够的有效数据 则认为录制结束
				if (recBufSize * _blankTotal > 4410
						&& recBufSize * _usefulTotol > 2210) {
					stopRecording();
				}
			}
		}
	}

	/**
	 * 10 * log10 of the mean square sample over r; samples all at 100 give a mean of 10000 and a
	 * result of 40.
	 */
	public int getVolume(short[] buffer, int r) {
		long v = 0;
		for (int i = 0; i < buffer.length; i++) {
			v += buffer[i] * buffer[i];
		}
		return (int) (10 * Math.log10(v / (double) r));
	}

	/**
	 * Only the first call while recording releases the recorder and nulls both threads, which
	 * makes RecordDone skip its own call; every call still writes the file when enabled.
	 */
	public short[] stopRecording() {
		if (isRecording) {
			isRecording = false;
			System.out.println("停止录音。。。。。。。。。。。。。。。。。。。。。");
			if (audioRecord != null) {
				audioRecord.stop();
				audioRecord.release();
				recodingCallBACK = null;
				recordingThread = null;
				audioRecord=null;
			}

		}
		if (isWriteFiles) {
			RawFileWriter.WriteDataToFile(AudioData);
		}
		return AudioData;
	}

	private static byte[] Copybytes(byte[] first, byte[] second) {
		if (first == null) {

		} else if (second == null) {
			second = first;
		} else {
			byte[] result = Arrays.copyOf(first, first.length + second.length);
			System.arraycopy(second, 0, result, first.length, second.length);
			second = result;
		}
		return second;
	}

	/**
	 * A null first returns second itself, so the first loud block becomes AudioData without a
	 * copy.
	 */
	private static short[] Copyshorts(short[] first, short[] second) {
		if (first == null) {

		} else if (second == null) {
			second = first;
		} else {
			short[] result = Arrays.copyOf(first, first.length + second.length);
			System.arraycopy(second, 0, result, first.length, second.length);
			second = result;
		}

		return second;
	}

	public static short[] ByteArry2ShortArry(byte[] Barray) {

		short[] data = new short[Barray.length / 2];

		for (int i = 0; i < data.length; i++) {
			data[i] = byte2short(Barray[i * 2], Barray[i * 2 + 1]);
		}

		return data;

	}

	public static short byte2short(byte b1, byte b2) {
		// b1 is masked so its sign does not spill into the high byte: bytes 0xFF, 0x00 give 255,
		// not -1.
		return (short) ((b2 << 8) | b1 & 0xff);
	}

}
