"""Stubs of the app's two servers, on this machine (the app's R.string.server_url).

- The weather service: a small working replacement. GET /data/2.5/forecast?lat=&lon=&units=metric
  answers the 5-day / 3-hour forecast of the nearest city in CITIES: 40 entries from the current
  3-hour slot (UTC) on, computed from the city's figures, the day and the hour.
- The app's backend, an ad service: a plain stand-in, not rebuilt. GET /ad/config serves ads.json,
  its images from img/; POST /report/activation, /report/ad_event and /report/duration print what
  they get.

Run: python3 stubs/server.py [port]   (default 8091)
"""
import json
import math
import os
import sys
import time
from http.server import BaseHTTPRequestHandler, HTTPServer
from urllib.parse import parse_qs, urlparse

HERE = os.path.dirname(os.path.abspath(__file__))

# name, lat, lon, mean temperature, half the daily swing, the skies its days cycle through
CITIES = [
    ("Kuala Lumpur", 3.139, 101.687, 28.0, 4.0, ["light rain", "broken clouds", "thunderstorm"]),
    ("George Town", 5.414, 100.329, 28.5, 3.0, ["clear sky", "few clouds", "light rain"]),
    ("Johor Bahru", 1.492, 103.741, 27.5, 3.5, ["broken clouds", "moderate rain", "clear sky"]),
    ("Kota Kinabalu", 5.980, 116.073, 28.0, 3.0, ["few clouds", "clear sky", "thunderstorm"]),
    ("Kuching", 1.553, 110.359, 27.0, 4.0, ["moderate rain", "thunderstorm", "broken clouds"]),
    ("Cameron Highlands", 4.470, 101.380, 18.0, 4.0, ["mist", "light rain", "few clouds"]),
]
MAIN = {"clear": "Clear", "clouds": "Clouds", "rain": "Rain", "thunderstorm": "Thunderstorm", "mist": "Mist"}


def nearest(lat, lon):
    def distance(city):
        dlon = (city[2] - lon) * math.cos(math.radians((city[1] + lat) / 2))
        return (city[1] - lat) ** 2 + dlon ** 2
    return min(CITIES, key=distance)


def forecast(lat, lon, now):
    name, _, _, mean, swing, skies = nearest(lat, lon)
    start = int(now) // 10800 * 10800
    entries = []
    for i in range(40):
        dt = start + i * 10800
        day, hour = dt // 86400, time.gmtime(dt).tm_hour
        # warmest at 14:00, a day-to-day wobble of up to 1.5 degrees
        temp = mean + swing * math.cos((hour - 14) * math.pi / 12) + 1.5 * math.sin(day * 2.3 + len(name))
        sky = skies[(day + hour // 12) % len(skies)]
        main = next(v for k, v in MAIN.items() if k in sky)
        entries.append({
            "dt": dt,
            "dt_txt": time.strftime("%Y-%m-%d %H:%M:%S", time.gmtime(dt)),
            "main": {"temp": round(temp, 1), "temp_min": round(temp - 0.8, 1), "temp_max": round(temp + 0.8, 1)},
            "weather": [{"main": main, "description": sky}],
        })
    return {"cod": "200", "cnt": len(entries), "list": entries, "city": {"name": name, "coord": {"lat": lat, "lon": lon}}}


class Handler(BaseHTTPRequestHandler):
    def answer(self, body, kind="application/json"):
        self.send_response(200)
        self.send_header("Content-Type", kind)
        self.send_header("Content-Length", str(len(body)))
        self.end_headers()
        self.wfile.write(body)

    def do_GET(self):
        url = urlparse(self.path)
        query = {k: v[0] for k, v in parse_qs(url.query).items()}
        if url.path == "/data/2.5/forecast":
            data = forecast(float(query["lat"]), float(query["lon"]), time.time())
            print("forecast", query["lat"], query["lon"], "->", data["city"]["name"], flush=True)
            self.answer(json.dumps(data).encode())
        elif url.path == "/ad/config":
            with open(os.path.join(HERE, "ads.json")) as f:
                data = json.load(f)
            for slot in data["ad_slots"]:
                slot["ad_image_url"] = "http://%s/%s" % (self.headers["Host"], slot["ad_image_url"])
            self.answer(json.dumps(data).encode())
        elif url.path.startswith("/img/") and os.path.basename(url.path).endswith(".png"):
            path = os.path.join(HERE, "img", os.path.basename(url.path))
            if not os.path.isfile(path):
                return self.send_error(404)
            with open(path, "rb") as f:
                self.answer(f.read(), "image/png")
        else:
            self.send_error(404)

    def do_POST(self):
        if not self.path.startswith("/report/"):
            return self.send_error(404)
        form = parse_qs(self.rfile.read(int(self.headers.get("Content-Length", 0))).decode())
        print("report", self.path[len("/report/"):], " ".join("%s=%s" % (k, v[0]) for k, v in sorted(form.items())), flush=True)
        self.answer(b'{"code":0}')

    def log_message(self, *args):
        pass


if __name__ == "__main__":
    port = int(sys.argv[1]) if len(sys.argv) > 1 else 8091
    print("stubs listening on http://localhost:%d/" % port, flush=True)
    HTTPServer(("localhost", port), Handler).serve_forever()
