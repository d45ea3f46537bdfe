package stubs;

import java.io.DataInputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Stand-in for the managed host's server agent and its RAID controller: keeps the controller
 * described in a text file (lines of a kind and key=value pairs), answers the command packets
 * from it, changes it as operations ask and queues an event for each change.
 */
public class ControllerStandIn extends Thread
{
	static final int OK = 0, BAD_OPCODE = 1, NOT_ALLOWED = 2, NO_SUCH_DEVICE = 3;
	static class Item extends LinkedHashMap<String, String>
	{
	}

	private ServerSocket serverSocket;
	private Item controller;
	private Item patrolRead;
	private List<Item> pds = new ArrayList<Item>();
	private List<Item> arrays = new ArrayList<Item>();
	private List<Item> lds = new ArrayList<Item>();
	private List<Item> osmaps = new ArrayList<Item>();
	private List<Item> partitions = new ArrayList<Item>();
	private List<int[]> events = new ArrayList<int[]>();
	private int eventSeq;

	public ControllerStandIn(int port, String file) throws IOException
	{
		for (String line : Files.readAllLines(Paths.get(file), StandardCharsets.UTF_8))
		{
			add(line);
		}
		serverSocket = new ServerSocket(port, 50, InetAddress.getLoopbackAddress());
		setDaemon(true);
	}

	public static void main(String[] args) throws IOException
	{
		ControllerStandIn standIn = new ControllerStandIn(Integer.parseInt(args[0]), args[1]);
		System.out.println("Controller stand-in listening on port " + standIn.getPort());
		standIn.run();
	}

	public int getPort()
	{
		return serverSocket.getLocalPort();
	}

	/** Adds one line of the description; false when it is not one. */
	private boolean add(String line)
	{
		String[] words = line.trim().split("\\s+");
		Item item = new Item();
		for (int i = 1; i < words.length; i++)
		{
			int eq = words[i].indexOf('=');
			if (eq < 0)
			{
				return false;
			}
			item.put(words[i].substring(0, eq), words[i].substring(eq + 1));
		}
		String kind = words[0];
		if (kind.equals("controller")) controller = item;
		else if (kind.equals("patrolread")) patrolRead = item;
		else if (kind.equals("pd")) pds.add(item);
		else if (kind.equals("array")) arrays.add(item);
		else if (kind.equals("ld")) lds.add(item);
		else if (kind.equals("osmap")) osmaps.add(item);
		else if (kind.equals("partition")) partitions.add(item);
		else return kind.length() == 0 || kind.startsWith("#");
		return true;
	}

	public void run()
	{
		while (!serverSocket.isClosed())
		{
			try
			{
				final Socket socket = serverSocket.accept();
				new Thread()
				{
					public void run()
					{
						serve(socket);
					}
				}.start();
			}
			catch (IOException e)
			{
				return;
			}
		}
	}

	public void close() throws IOException, InterruptedException
	{
		serverSocket.close();
		join(2000);
	}

	private void serve(Socket socket)
	{
		try
		{
			DataInputStream in = new DataInputStream(socket.getInputStream());
			OutputStream out = socket.getOutputStream();
			while (true)
			{
				byte[] size = new byte[4];
				in.readFully(size);
				byte[] packet = new byte[ByteBuffer.wrap(size).order(ByteOrder.LITTLE_ENDIAN).getInt()];
				in.readFully(packet);
				ByteBuffer b = ByteBuffer.wrap(packet).order(ByteOrder.LITTLE_ENDIAN);
				int status;
				synchronized (this)
				{
					status = handle(packet[4], packet[5] & 0xFF, b);
				}
				b.putInt(0, status);
				out.write(packet);
				out.flush();
			}
		}
		catch (IOException e)
		{
		}
	}

	static int num(Item item, String key, int otherwise)
	{
		String value = item.get(key);
		return value == null ? otherwise : Integer.decode(value).intValue();
	}

	static long big(Item item, String key)
	{
		String value = item.get(key);
		return value == null ? 0 : Long.decode(value).longValue();
	}

	static Item find(List<Item> items, String key, int value)
	{
		for (Item item : items)
		{
			if (num(item, key, -1) == value && num(item, "foreign", 0) == 0)
			{
				return item;
			}
		}
		return null;
	}

	static void putString(ByteBuffer b, int off, String text, int max)
	{
		byte[] bytes = text.getBytes(StandardCharsets.UTF_8);
		for (int i = 0; i < max; i++)
		{
			b.put(off + i, i < bytes.length && i < max - 1 ? bytes[i] : 0);
		}
	}

	private void event(int code, int argType, Item ld, int progress)
	{
		events.add(new int[] {code, argType, ld == null ? 0 : num(ld, "target", 0), ld == null ? 0 : num(ld, "seq", 0), progress});
	}

	static int progress(Item ld, String operation)
	{
		return (num(ld, operation, 0) * 65535 + 99) / 100;
	}

	private long ldSize(Item ld)
	{
		long size = 0;
		int prl = num(ld, "prl", 0);
		for (String span : ld.get("spans").split(","))
		{
			String[] parts = span.split(":");
			Item array = find(arrays, "ref", Integer.parseInt(parts[0]));
			int drives = array == null ? 1 : array.get("pds").split(",").length;
			int data = prl == 1 ? drives / 2 : prl == 5 ? drives - 1 : prl == 6 ? drives - 2 : drives;
			size += Long.parseLong(parts[2]) * data;
		}
		return size;
	}

	private long freeBlocks(Item array)
	{
		long free = Long.MAX_VALUE;
		for (String pd : array.get("pds").split(","))
		{
			free = Math.min(free, big(find(pds, "id", Integer.parseInt(pd)), "size"));
		}
		for (Item ld : lds)
		{
			for (String span : ld.get("spans").split(","))
			{
				String[] parts = span.split(":");
				if (parts[0].equals(array.get("ref")) && num(ld, "foreign", 0) == num(array, "foreign", 0))
				{
					free -= Long.parseLong(parts[2]);
				}
			}
		}
		return free;
	}

	private boolean inArray(String pd)
	{
		for (Item array : arrays)
		{
			if (("," + array.get("pds") + ",").indexOf("," + pd + ",") >= 0)
			{
				return true;
			}
		}
		return false;
	}

	private int handle(int type, int opcode, ByteBuffer b)
	{
		switch (type)
		{
			case 0:
				return server(opcode, b);
			case 1:
				return adapter(opcode, b);
			case 2:
				return config(opcode, b);
			case 3:
				return logicalDrive(opcode, b);
		}
		return BAD_OPCODE;
	}

	private int server(int opcode, ByteBuffer b)
	{
		if (opcode == 0)
		{
			b.putInt(44, 1);
			b.putInt(48, num(controller, "id", 0));
			return OK;
		}
		if (opcode == 1)
		{
			if (b.getLong(44) != big(controller, "wwn"))
			{
				return NO_SUCH_DEVICE;
			}
			int os = b.getInt(52);
			int count = 0;
			for (Item partition : partitions)
			{
				if (num(partition, "os", -1) == os && count < 8)
				{
					b.putLong(48 + 16 * count, big(partition, "start"));
					b.putLong(56 + 16 * count, big(partition, "blocks"));
					count++;
				}
			}
			b.putInt(44, count);
			return OK;
		}
		return BAD_OPCODE;
	}

	private int adapter(int opcode, ByteBuffer b)
	{
		int off = 48;
		int count = 0;
		switch (opcode)
		{
			case 0:
				putString(b, 44, controller.get("name"), 32);
				putString(b, 76, controller.get("serial"), 16);
				putString(b, 92, controller.get("fw"), 16);
				b.putLong(108, big(controller, "wwn"));
				b.putShort(116, (short)pds.size());
				b.putShort(118, (short)find(lds, "foreign", 0, true).size());
				b.putInt(120, num(controller, "foreignImport", 0) | num(controller, "patrolRead", 0) << 1 | num(controller, "security", 0) << 2);
				b.putInt(124, num(controller, "ldbbm", 0));
				b.put(128, (byte)(find(lds, "pinned", 1, true).isEmpty() ? 0 : 1));
				b.put(129, (byte)num(controller, "keyAssigned", 0));
				return OK;
			case 1:
				for (Item pd : pds)
				{
					int state = num(pd, "state", 0);
					if (state == 0 || state == 24)
					{
						state = inArray(pd.get("id")) ? 24 : 0;
					}
					b.putShort(off, (short)num(pd, "id", 0));
					b.putShort(off + 2, (short)state);
					b.put(off + 4, (byte)num(pd, "fde", 0));
					b.putLong(off + 8, big(pd, "size"));
					off += 16;
					count++;
				}
				break;
			case 2:
				for (Item array : find(arrays, "foreign", 0, true))
				{
					String[] members = array.get("pds").split(",");
					b.putShort(off, (short)num(array, "ref", 0));
					b.put(off + 2, (byte)num(array, "secured", 0));
					b.put(off + 3, (byte)members.length);
					b.putLong(off + 4, freeBlocks(array));
					for (int i = 0; i < members.length; i++)
					{
						b.putShort(off + 12 + 2 * i, Short.parseShort(members[i]));
					}
					off += 28;
					count++;
				}
				break;
			case 3:
				for (Item ld : find(lds, "foreign", 0, true))
				{
					b.putShort(off + 2 * count++, (short)num(ld, "target", 0));
				}
				break;
			case 4:
				while (!events.isEmpty() && count < 16)
				{
					int[] e = events.remove(0);
					b.putInt(off, ++eventSeq);
					b.putInt(off + 8, e[0]);
					b.put(off + 12, (byte)e[1]);
					b.put(off + 16, (byte)e[2]);
					b.putShort(off + 18, (short)e[3]);
					b.putShort(off + 20, (short)e[4]);
					off += 32;
					count++;
				}
				break;
			case 5:
				// DCMD passthrough: 51249152 asks whether the drive in mailbox 0 exists.
				if (b.getInt(44) != 51249152)
				{
					return BAD_OPCODE;
				}
				return drive(b.get(56) & 0xFF, b.getShort(58)) == null ? NO_SUCH_DEVICE : OK;
			case 12:
				for (Item map : osmaps)
				{
					b.putShort(off, (short)num(map, "ld", 0));
					b.putInt(off + 4, num(map, "os", 0));
					off += 8;
					count++;
				}
				break;
			case 15:
				b.put(44, (byte)num(patrolRead, "mode", 0));
				b.put(45, (byte)num(patrolRead, "maxpd", 0));
				b.putInt(48, num(patrolRead, "freq", 0));
				return OK;
			case 16:
				patrolRead.put("mode", "" + b.get(44));
				patrolRead.put("maxpd", "" + b.get(45));
				patrolRead.put("freq", "" + b.getInt(48));
				return OK;
			case 17:
				for (Item ld : find(lds, "pinned", 1, true))
				{
					b.putShort(off + 2 * count++, (short)num(ld, "target", 0));
				}
				break;
			case 18:
				Item ld = find(lds, "target", b.getShort(44));
				if (ld == null || ld.remove("pinned") == null)
				{
					return NO_SUCH_DEVICE;
				}
				event(335, 0, null, 0);
				return OK;
			case 19:
			case 20:
				// Security key: the key identifier and the passphrase, 32 bytes each.
				if ((num(controller, "keyAssigned", 0) == 1) != (opcode == 20) || text(b, 76, 32).length() == 0)
				{
					return NOT_ALLOWED;
				}
				controller.put("keyId", text(b, 44, 32));
				controller.put("passphrase", text(b, 76, 32));
				controller.put("keyAssigned", "1");
				event(335, 0, null, 0);
				return OK;
			case 21:
				if (!find(arrays, "secured", 1, true).isEmpty())
				{
					return NOT_ALLOWED;
				}
				controller.put("keyAssigned", "0");
				event(335, 0, null, 0);
				return OK;
			default:
				return BAD_OPCODE;
		}
		b.putInt(44, count);
		return OK;
	}

	static String text(ByteBuffer b, int off, int length)
	{
		return new String(b.array(), off, length, StandardCharsets.UTF_8).trim();
	}

	private String describe(int foreign)
	{
		StringBuilder text = new StringBuilder();
		for (int i = 0; i < 2; i++)
		{
			for (Item item : find(i == 0 ? arrays : lds, "foreign", foreign, true))
			{
				text.append(i == 0 ? "array" : "ld");
				for (Map.Entry<String, String> entry : item.entrySet())
				{
					text.append(' ').append(entry.getKey()).append('=').append(entry.getValue());
				}
				text.append('\n');
			}
		}
		return text.toString();
	}

	/** Each drive group and virtual drive has its own number, and each drive one group. */
	private boolean valid()
	{
		Set<String> seen = new HashSet<String>();
		for (Item array : arrays)
		{
			if (!seen.add("array" + array.get("foreign") + array.get("ref")) || freeBlocks(array) < 0)
			{
				return false;
			}
			for (String pd : array.get("pds").split(","))
			{
				if (find(pds, "id", Integer.parseInt(pd)) == null || !seen.add("pd" + pd))
				{
					return false;
				}
			}
		}
		for (Item ld : find(lds, "foreign", 0, true))
		{
			if (!seen.add("ld" + ld.get("target")) || ld.get("name") == null)
			{
				return false;
			}
			for (String span : ld.get("spans").split(","))
			{
				if (find(arrays, "ref", Integer.parseInt(span.split(":")[0])) == null)
				{
					return false;
				}
			}
		}
		return true;
	}

	static List<Item> imported(List<Item> items)
	{
		List<Item> result = new ArrayList<Item>();
		for (Item item : items)
		{
			Item copy = new Item();
			copy.putAll(item);
			copy.remove("foreign");
			result.add(copy);
		}
		return result;
	}

	private int config(int opcode, ByteBuffer b)
	{
		List<Item> oldArrays = new ArrayList<Item>(arrays);
		List<Item> oldLds = new ArrayList<Item>(lds);
		switch (opcode)
		{
			case 2:
				arrays = find(arrays, "foreign", 1, true);
				lds = find(lds, "foreign", 1, true);
				break;
			case 9:
				boolean free = false;
				for (Item pd : pds)
				{
					free |= !inArray(pd.get("id")) && num(pd, "state", 0) == 0;
				}
				for (Item array : find(arrays, "foreign", 0, true))
				{
					free |= freeBlocks(array) > 0;
				}
				b.putInt(44, (free ? 1 : 0) | (find(arrays, "foreign", 0, true).isEmpty() ? 0 : 2));
				return OK;
			case 10:
				for (String line : text(b, 44, b.capacity() - 44).split("\n"))
				{
					if (!line.matches("(array|ld) .*|\\s*") || !add(line))
					{
						arrays = oldArrays;
						lds = oldLds;
						return NOT_ALLOWED;
					}
				}
				break;
			case 11:
			case 20:
				byte[] text = describe(opcode == 11 ? 0 : 1).getBytes(StandardCharsets.UTF_8);
				if (text.length > b.capacity() - 44)
				{
					return NOT_ALLOWED;
				}
				b.position(44);
				b.put(text);
				return OK;
			case 21:
				arrays = imported(arrays);
				lds = imported(lds);
				break;
			case 22:
				arrays = find(arrays, "foreign", 0, true);
				lds = find(lds, "foreign", 0, true);
				break;
			default:
				return BAD_OPCODE;
		}
		if (!valid())
		{
			arrays = oldArrays;
			lds = oldLds;
			return NOT_ALLOWED;
		}
		event(335, 0, null, 0);
		return OK;
	}

	/** The items whose key is (or, with equal false, is not) value. */
	static List<Item> find(List<Item> items, String key, int value, boolean equal)
	{
		List<Item> found = new ArrayList<Item>();
		for (Item item : items)
		{
			if ((num(item, key, 0) == value) == equal)
			{
				found.add(item);
			}
		}
		return found;
	}

	private Item drive(int target, int seq)
	{
		Item ld = find(lds, "target", target);
		return ld == null || (seq >= 0 && num(ld, "seq", 0) != seq) ? null : ld;
	}

	/** Command type 3, a virtual drive's commands; the mailbox names the drive. */
	private int logicalDrive(int opcode, ByteBuffer b)
	{
		Item ld = drive(b.get(14) & 0xFF, opcode == 0 ? -1 : b.getShort(12));
		if (ld == null)
		{
			return NO_SUCH_DEVICE;
		}
		switch (opcode)
		{
			case 0:
				b.put(44, (byte)num(ld, "target", 0));
				b.putShort(46, (short)num(ld, "seq", 0));
				putString(b, 48, ld.get("name"), 16);
				b.put(64, (byte)num(ld, "defcache", 0));
				b.put(65, (byte)num(ld, "cache", 0));
				b.put(76, (byte)num(ld, "prl", 0));
				b.put(77, (byte)num(ld, "rlq", 0));
				b.put(78, (byte)num(ld, "srl", 0));
				b.put(82, (byte)num(ld, "state", 0));
				String[] spans = ld.get("spans").split(",");
				b.put(81, (byte)spans.length);
				for (int i = 0; i < spans.length; i++)
				{
					String[] parts = spans[i].split(":");
					b.putLong(108 + 24 * i, Long.parseLong(parts[1]));
					b.putLong(116 + 24 * i, Long.parseLong(parts[2]));
					b.putShort(124 + 24 * i, Short.parseShort(parts[0]));
				}
				b.putLong(300, ldSize(ld));
				String[] operations = {"cc", "bgi", "fgi", "recon"};
				int active = 0;
				for (int i = 0; i < 4; i++)
				{
					active |= ld.containsKey(operations[i]) ? 1 << i : 0;
					b.putShort(312 + 4 * i, (short)progress(ld, operations[i]));
				}
				b.putInt(308, active);
				return OK;
			case 2:
				byte[] name = new byte[16];
				b.position(48);
				b.get(name);
				ld.put("name", new String(name, StandardCharsets.UTF_8).trim().replace(' ', '_'));
				ld.put("defcache", "" + (b.get(64) & 0xFF));
				ld.put("cache", "" + (b.get(65) & 0xFF));
				event(51, 1, ld, 0);
				return OK;
			case 3:
			case 5:
				String operation = opcode == 3 ? "cc" : "fgi";
				if (ld.containsKey(operation))
				{
					return NOT_ALLOWED;
				}
				ld.put(operation, "0");
				event(opcode == 3 ? 65 : 67, opcode == 3 ? 7 : 1, ld, 0);
				return OK;
			case 4:
			case 6:
			case 7:
				operation = opcode == 4 ? "cc" : opcode == 6 ? "fgi" : "bgi";
				if (ld.remove(operation) == null)
				{
					return NOT_ALLOWED;
				}
				event(opcode == 4 ? 58 : opcode == 6 ? 62 : 61, 1, ld, 0);
				return OK;
			case 9:
				ld.put("flag", "" + b.get(20));
				event(316, 1, ld, 0);
				return OK;
			case 10:
				lds.remove(ld);
				event(335, 0, null, 0);
				return OK;
			case 12:
				byte[] recon = new byte[136];
				b.position(44);
				b.get(recon);
				ld.put("reconData", Base64.getEncoder().encodeToString(recon));
				ld.put("recon", "0");
				event(63, 1, ld, 0);
				return OK;
			case 13:
				if (!ld.containsKey("reconData"))
				{
					return NOT_ALLOWED;
				}
				b.position(44);
				b.put(Base64.getDecoder().decode(ld.get("reconData")));
				return OK;
			case 14:
				int allowed = 1 << 2 | 1 << 9 | 1 << 10 | 1 << 14;
				allowed |= ld.containsKey("cc") ? 1 << 4 : 1 << 3;
				allowed |= ld.containsKey("fgi") ? 1 << 6 : 1 << 5;
				allowed |= ld.containsKey("bgi") ? 1 << 7 : 0;
				allowed |= ld.containsKey("recon") ? 1 << 13 : 1 << 12;
				b.putInt(44, allowed);
				return OK;
		}
		return BAD_OPCODE;
	}
}
