/*
 * Drives a firmware upload over BLE by splitting the firmware into framed pages and sending them
 * one at a time. dealOTASizeReceived optionally scrambles filedata, cuts it into 256-byte pages
 * that each carry a CRC16, and stores them as hex strings in blocks, followed by one closing
 * packet. writePkt sends the page at idxBlock, and pageWrited arms a one-second timeout that asks
 * the listener to resend or gives up. dealOTAProcessReceived handles the device's reply: it
 * advances idxBlock, reports progress or completion, or maps an error code to a status report.
 * status gates each step: splitting runs only in AfterSetURL, and writing and timeouts run only in
 * Transfering.
 */
package com.galvero.pen;

import android.content.Context;

import com.galvero.util.LogUtil;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

class BLEDataSession {

    static final String TAG = "BLEDataSession";
    /**
     * Hex-encoded frames, one per page, with the closing packet last; null before splitting and
     * after reset().
     */
    public List<String> blocks;
    public byte[] filedata;
    /**
     * Holds a BLEDataSessionStatus value, or 0 after reset().
     */
    public int status;
    /**
     * Index into blocks of the page being sent; only dealOTASizeReceived sets it back to 0.
     */
    public int idxBlock = 0;

    public IBLEDataSession iBLEDataSession;
    public Context context;
    /**
     * Length of the data actually paged; when scrambled, this excludes the 4-byte length trailer.
     */
    public int fileSize;
    /**
     * Resends left for the current page before pageWrited's timeout gives up; set back to 2 on
     * each accepted page and on reset().
     */
    public int retrytimes = 2;
    /**
     * A single thread runs the timeout tasks, so they run off the caller's thread while reading
     * idxBlock and retrytimes.
     */
    ScheduledExecutorService scheduler = Executors.newScheduledThreadPool(1);
    /**
     * Last reported percentage, kept so the same value is not reported twice.
     */
    int lastProgress;
    /**
     * Builds a 4-byte key from four payload bytes chosen by the current variant. It outputs 256
     * bytes taken from main_off, then every byte from rand_key_off2 to the end, each XORed with
     * r[i % 4], and then a 4-byte big-endian length. For example, if payload[57]=0x10 and
     * payload[0xf7]=0x20, then main_off=0x210 and rand_key_off2=0x330. A 0x1000-byte payload then
     * yields 0x100+0xCD0 bytes plus the trailer. The payload must reach past both offsets.
     */
    byte[] scramblePayload(byte[] payload)
    {
        final int pageLen = 0x100;

        // The mask keeps the offset in 0..255 instead of a negative sign-extended byte.
        int rand_key_off = payload[57] & 0xff;  // 加扰密钥offset=固件中57的值
        int main_off = rand_key_off + 0x200;  // 加扰() 从这里开始
        int rand_key_off2 = rand_key_off + 0x300 + (payload[0xf7]&0xff);  // 加扰(添加) 添加部分从这里开始

        byte[] r_off = new byte[4];  // random key用到的offset
        byte[] r = new byte[4];      // random key

        byte[] r_xor = {};  // random key 常量
        // Each variant names four consecutive payload indices whose bytes feed the key.
        if(GalveRoVariant.current == GalveRoVariant.variantAf || GalveRoVariant.current == GalveRoVariant.variantAfAlt){
            r_off[0] = (byte)0xaf;
            r_off[1] = (byte)0xb0;
            r_off[2] = (byte)0xb1;
            r_off[3] = (byte)0xb2;
        }else if(GalveRoVariant.current == GalveRoVariant.variant7a){
            r_off[0] = (byte)0x7a;
            r_off[1] = (byte)0x7b;
            r_off[2] = (byte)0x7c;
            r_off[3] = (byte)0x7d;
        }else if(GalveRoVariant.current == GalveRoVariant.variant9f){
            r_off[0] = (byte)0x9f;
            r_off[1] = (byte)0xa0;
            r_off[2] = (byte)0xa1;
            r_off[3] = (byte)0xa2;
        }else{
            // unscrambled: payload followed by its big-endian length
            ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
            // ByteArrayOutputStream does not fail here; the catch only meets OutputStream's
            // checked exception.
            try {
                ByteBuffer buffer = ByteBuffer.allocate(Integer.SIZE / 8);
                buffer.order(ByteOrder.BIG_ENDIAN);
                buffer.putInt(payload.length);
                outputStream.write(payload);
                outputStream.write(buffer.array());
            } catch (IOException e) {
                e.printStackTrace();
            }
            return outputStream.toByteArray();
        }

        for (int i = 0; i < 4; i++) {
            r[i] = (byte)(r_xor[i] ^ payload[r_off[i] & 0xff]);  // random key
        }

        // Bytes before main_off, and between main_off+256 and rand_key_off2, are left out of the
        // output.
        int last_base_len = payload.length - rand_key_off2;   // 加扰(添加)剩余的数据长度

        // 更新整个固件数据头转换
        byte[] data = new byte[last_base_len + pageLen + 4];  // 加密后的整个固件数据（末尾4个字节放的是有用的数据长度不包括末尾4byte）
        ByteBuffer buffer = ByteBuffer.allocate(Integer.SIZE / 8);
        buffer.order(ByteOrder.BIG_ENDIAN);
        buffer.putInt(pageLen + last_base_len);
        byte[] intBytes = buffer.array();

        // The trailer stores the length without itself, e.g. 0xDD0 in the example above.
        data[pageLen + last_base_len] = intBytes[0];
        data[pageLen + last_base_len + 1] = intBytes[1];
        data[pageLen + last_base_len + 2] = intBytes[2];
        data[pageLen + last_base_len + 3] = intBytes[3];

        // The key phase follows the output index, and because 256 % 4 == 0, the second section
        // starts again with r[0].
        for (int i = 0; i < pageLen + last_base_len; i++) {
            if (i < pageLen) { // 加扰区域(排除添加部分), 加扰随机Key替换
                data[i] = (byte)(payload[main_off + i] ^ r[i % 4]);  // random key去掉的头部加扰
            } else {
                data[i] = (byte)(payload[rand_key_off2 + i  - pageLen] ^ r[i % 4]);  // 固件添加部分加扰
            }
            data[i] = (byte)(data[i] & 0xff);
        }
        return data;
    }

    /**
     * During a transfer this blocks the calling thread for 70 ms to pace writes.
     */
    public void afterWriteUint() {
        if (status == BLEDataSessionStatus.Transfering) {
            try {
                Thread.sleep(70);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
    }



    /**
     * SOURCE retention makes this a compile-time grouping of int codes. Other reports also pass
     * raw codes such as 0x12, 31 and 13 to 23.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface BLEDataSessionStatus {
        int FileSizeIllegal = 1;
        int AfterSetURL = 2;
        int Transfering = 3;
        int BlocksWriteDone = 5;
    }

    Future<?> timeoutTask;

    public void dealOTAProcessReceived(short page, boolean b_crc_chk, int errcode) {
        LogUtil.e("dealOTAProcessReceived page=" + page +" "+b_crc_chk+" "+errcode);
        // cancel timeout task
        if (timeoutTask != null) {
            // Cancelled first, so a timeout armed for this page cannot fire after the reply has
            // arrived.
            timeoutTask.cancel(true);
        }
        // A failed CRC on the last entry, the closing packet, is let through to the success path;
        // on every other page it is an error.
        if (blocks == null || (!b_crc_chk && idxBlock != blocks.size() - 1)) {
            boolean needReport = true;
            int reportStatus = 0;
            int extra = 0;
            if (errcode == 0x46) {
                reportStatus = 19;
            } else if (errcode == 0x41) {
                reportStatus = 20;
            } else if (errcode == 0x42) {
                reportStatus = 21;
            } else if (errcode == 0x43) {
                reportStatus = 22;
            } else if (errcode == 0x44) {
                reportStatus = 13;
            } else if (errcode == 0x45) {
                // 0x45 asks the listener to resend without resetting or reporting.
                this.iBLEDataSession.timeoutAfterWrited();
                needReport = false;
            } else if (errcode == 0x47) {
                reportStatus = 15;
            } else if (errcode == 0x48) {
                reportStatus = 16;
            } else {
                reportStatus = 23;
                // Codes not listed above are reported as 23, with the raw code passed as extra.
                extra = errcode;
            }
            if (needReport) {
                // The session is cleared before the listener is told, so it sees no blocks left.
                reset();
                this.iBLEDataSession.reportStatus(reportStatus, extra);
            }
            return;
        }
        // page is a short, so 0x8421 arrives as a negative value; masking with 0xffff makes the
        // comparison match. Replies for any other page are ignored.
        if (page == idxBlock || (page & 0xffff) == 0x8421) {
            retrytimes = 2;
            // 0x8421 is the value the closing packet carries in its fifth and sixth bytes.
            if ((page & 0xffff) == 0x8421 ||page == blocks.size()-1) {
                status = BLEDataSessionStatus.BlocksWriteDone;
                if (this.iBLEDataSession != null) {
                    this.iBLEDataSession.reportStatus(BLEDataSessionStatus.BlocksWriteDone, 0);
                }
            } else if (page < blocks.size()-1) {
                // Progress is taken before the increment. With 10 entries, page 3 reports 30, and
                // the last report is 80, at page 8, before page 9 reports BlocksWriteDone.
                int progress = (int) (idxBlock / (float) blocks.size() * 100);
                idxBlock++;
                if (this.iBLEDataSession != null) {
                    if (lastProgress != progress) {
                        this.iBLEDataSession.reportStatus(BLEDataSessionStatus.Transfering,progress);
                    }
                }
                lastProgress = progress;
            }

        }
    }



    /**
     * Each chunk of up to 256 bytes is written at offset 8 of a zeroed buffer and padded with 0xFF
     * to an even length. A CRC16-XMODEM over that whole buffer is added, and the result is framed
     * as FF FE, buffer, CRC high and low bytes, FF FD. For a 601-byte input the chunks are 256,
     * 256 and 89 bytes, and the last one becomes a 98-byte buffer and a 104-byte frame.
     */
    public void dealOTASizeReceived(int filesize) {
        if (this.status == BLEDataSessionStatus.AfterSetURL) {
            idxBlock = 0;
            blocks = new ArrayList<>();
            // bb starts as filedata itself; scrambling replaces it with a new array.
            byte[] bb =(filedata);
            fileSize = bb.length;
            if(GalveRoConstant.defaultEnabled){
                bb = scramblePayload(filedata);
                fileSize = bb.length-4;
            }
            int nPos = 0;
            int count = 256;
            int size = bb.length;
            while (true) {

                // Only the last chunk is shorter, and count keeps that shorter value from then on.
                if (size - nPos <= count) count = size - nPos;
                byte[] cc = Arrays.copyOfRange(bb, nPos, nPos + count);
                nPos += count;
                byte[] withoutDelimiter = cc;
                byte[] leadingCode = {(byte) 0xff, (byte) 0xfe}; // 放在前面的标志符号
                byte[] appendedCode = {(byte) 0xff, (byte) 0xfd}; // 放在后面的标志符号

                List<Byte> canAppended = new ArrayList<Byte>();
                // payload is padded to an even length
                int paddedLen = withoutDelimiter.length;
                if (paddedLen % 2 != 0) {
                    paddedLen++;
                }
                ByteBuffer buffer = ByteBuffer.allocate(paddedLen+8);
                buffer.order(ByteOrder.BIG_ENDIAN);
                buffer.position(8);
                buffer.put(withoutDelimiter);
                // count equals withoutDelimiter.length here, so this pad byte fills exactly the
                // slot paddedLen added.
                if(count % 2 != 0){
                    buffer.put((byte) 0xFF);
                }
                int pageNumber = (nPos - count) / 256;
                int packetLen = withoutDelimiter.length + 4+((count % 2 != 0)? 1:0);
                byte[] header = {};
                buffer.position(0);
                buffer.put(header);
                // The CRC covers the eight leading zero bytes as well as the padded data.
                short crc16 = (short) CRC16.CRC16_XMODEM(buffer.array());
                byte[] keyCode = {(byte) ((crc16 >> 8)&0xff), (byte) (crc16 & 0xff)};
                // Rewinding makes buffer2.put copy the whole buffer, header zeros included.
                buffer.position(0);
                ByteBuffer buffer2 = ByteBuffer.allocate(buffer.capacity() + 6);
                buffer2.put(leadingCode);
                buffer2.put(buffer);
                buffer2.put(keyCode);
                buffer2.put(appendedCode);
                cc = buffer2.array();
                this.blocks.add(_Util.bytesToHex(cc));

                // The closing packet makes blocks one longer than the page count, and its index
                // blocks.size()-1 is what dealOTAProcessReceived treats as the last.
                if (nPos >= size) {
                    byte[] packetData = {0, 0x17, 0, 4, (byte) 0x84, 0x21, 0, 0};
                    ByteBuffer buffer3 = ByteBuffer.allocate(packetData.length);
                    buffer3.order(ByteOrder.BIG_ENDIAN);
                    buffer3.position(0);
                    buffer3.put(packetData);
                    short crc163 = (short) CRC16.CRC16_XMODEM(buffer3.array());
                    byte[] keyCode2 = {(byte) ((crc163 >> 8)& 0xff), (byte) (crc163 & 0xff)};
                    buffer3.position(0);

                    // The array is 14 bytes but only 10 are written, so four zero bytes trail the
                    // CRC.
                    ByteBuffer buffer22 = ByteBuffer.allocate(buffer3.capacity() + 6);
                    byte[] leadingCode2 = {};
                    buffer22.put(leadingCode2);
                    buffer22.put(buffer3);
                    buffer22.put(keyCode2);
                    byte[] appendedCode2 = {};
                    buffer22.put(appendedCode2);
                    byte[] cc2 = buffer22.array();
                    this.blocks.add(_Util.bytesToHex(cc2));
                    break;
                }

            }
            this.status = BLEDataSessionStatus.AfterSetURL;
            if (iBLEDataSession != null) {
                iBLEDataSession.reportStatus(BLEDataSessionStatus.AfterSetURL, 0);
            }
        }
    }

    /**
     * Returns null when blocks is unset or idxBlock is past the end; writePkt turns that into
     * report 31.
     */
    public byte[] getCurrWritePkt() {
        if (blocks == null) {
            LogUtil.e("blocks null");
            return null;
        }
        if (idxBlock >= blocks.size()) {
            LogUtil.e("idxBlock>= blocks.size() " + blocks.size());
            return null;
        }
        String page = this.blocks.get(idxBlock);
        return _Util.hex2Byte(page);
    }

    /**
     * Does no checks, so blocks must be set and idxBlock in range.
     */
    public byte[] getPage() {
        String page = this.blocks.get(idxBlock);
        return _Util.hex2Byte(page);
    }

    /**
     * With retrytimes at 2, a silent page gets two resends one second apart. The third timeout
     * resets the session and reports 0x12 with the stuck page index.
     */
    public void pageWrited() {
        if (status == BLEDataSessionStatus.Transfering) {
            if (timeoutTask != null) {
                timeoutTask.cancel(true);
            }
            timeoutTask = scheduler.schedule(new Runnable() {
                @Override
                public void run() {
                    if (retrytimes > 0) {
                        retrytimes--;
                        iBLEDataSession.timeoutAfterWrited();
                    } else {
                        int page = idxBlock;
                        reset();
                        iBLEDataSession.reportStatus(0x12, page);
                    }
                }
            }, 1, TimeUnit.SECONDS);
        }
    }

    /**
     * idxBlock and lastProgress are kept; only dealOTASizeReceived sets idxBlock back to 0.
     */
    public void reset() {
        LogUtil.e("BLEDataSession reset");
        retrytimes = 2;
        status = 0;
        blocks = null;
        if (timeoutTask != null) {
            // Passing true interrupts the timeout if it is already running.
            timeoutTask.cancel(true);
        }
    }

    /**
     * Does nothing outside Transfering. The packet is rebuilt from the hex string on each call, so
     * resends reuse the same page.
     */
    public void writePkt(BTLEAdt.ConnectedThread mConnecteThread) {
        if (status == BLEDataSessionStatus.Transfering) {
            byte[] rawdata = getCurrWritePkt();
            if (rawdata == null) {
               iBLEDataSession.reportStatus(31, 0);
                return;
            }
            AFWriterPackage writerPackage = new AFWriterPackage(rawdata, 0);
                mConnecteThread.prevCmd = new CommProcessor.PKTCMD(
                        130, 130, true);
                mConnecteThread.write(writerPackage);


        }
    }

    /**
     * Callbacks for the session. In reportStatus, extra carries a progress percentage, a device
     * error code or a page index, depending on the status.
     */
    public  interface IBLEDataSession {
        void reportStatus(int status, int extra);

        void timeoutAfterWrited();

        Context getContext();
    }
}
